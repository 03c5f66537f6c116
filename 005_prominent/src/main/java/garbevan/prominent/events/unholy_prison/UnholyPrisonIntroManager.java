package garbevan.prominent.events.unholy_prison;

import garbevan.prominent.network.ProminentNetworking;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Players held by the Unholy Prison intro: while restrained they can't interact or drop items,
 * and their client shows the restraint.
 */
public final class UnholyPrisonIntroManager {
    private static final Set<UUID> RESTRAINED = new HashSet<>();

    private UnholyPrisonIntroManager() {
    }

    public static boolean shouldSuppressInteractions(class_3222 player) {
        return RESTRAINED.contains(player.method_5667());
    }

    public static void setRestrained(class_3222 player, boolean active) {
        if (active) {
            RESTRAINED.add(player.method_5667());
        } else {
            RESTRAINED.remove(player.method_5667());
        }
        ProminentNetworking.sendUnholyPrisonRestraint(player.field_13987, active);
    }
}
