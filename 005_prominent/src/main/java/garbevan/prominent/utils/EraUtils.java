/*
 * Forwards the Hasturian era check for a server player to HasturianEraManager.isActive, adding
 * nothing of its own.
 */
package garbevan.prominent.utils;

import garbevan.prominent.player.HasturianEraManager;

import net.minecraft.class_3222;

public final class EraUtils {
    private EraUtils() {
    }

    public static boolean isInHasturianEra(class_3222 player) {
        return HasturianEraManager.isActive(player);
    }
}
