/* Stand-in for Combat Leap's client API: predicates that let the client player skip the leap. */
package com.miteria.combat_leap.api;

import net.minecraft.class_746;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class CombatLeapClientAPI {
    private static final List<Predicate<class_746>> BYPASS = new CopyOnWriteArrayList<>();

    private CombatLeapClientAPI() {}

    public static void registerBypassPredicate(Predicate<class_746> predicate) {
        BYPASS.add(predicate);
    }

    /** Whether the client player attacks without leaping. */
    public static boolean shouldBypass(class_746 player) {
        for (Predicate<class_746> predicate : BYPASS) {
            if (predicate.test(player)) return true;
        }
        return false;
    }
}
