/*
 * Stand-in for Combat Leap (mod combat_leap): whether a player attacking with a weapon may leap (ALLOW_LEAP),
 * and its config file config/combat_leap/config.json5.
 */
package com.miteria.combat_leap;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class CombatLeap {
    private CombatLeap() {}

    public static void reloadConfig() {
        NecConfigAPI.registerConfig(Config.class);
    }

    /** Whether the player may leap with the stack's animation now. */
    public static boolean tryLeap(class_3222 player, class_1799 stack, String animationId) {
        return CombatLeapEvents.ALLOW_LEAP.invoker().allowLeap(player, stack, animationId);
    }

    public static class Config {
        @NecConfig
        public static Config INSTANCE;

        public static String getFile() {
            return NecConfigAPI.getFile("combat_leap/config.json5");
        }
    }
}
