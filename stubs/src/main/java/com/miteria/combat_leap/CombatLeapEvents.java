/* Stand-in for Combat Leap's events. */
package com.miteria.combat_leap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class CombatLeapEvents {
    private CombatLeapEvents() {}

    /** Asked before a player leaps with a weapon; any false denies the leap. */
    public static final Event<AllowLeap> ALLOW_LEAP = EventFactory.createArrayBacked(AllowLeap.class, listeners -> (player, stack, animationId) -> {
        for (AllowLeap listener : listeners) {
            if (!listener.allowLeap(player, stack, animationId)) return false;
        }
        return true;
    });

    @FunctionalInterface
    public interface AllowLeap {
        boolean allowLeap(class_3222 player, class_1799 stack, String animationId);
    }
}
