/*
 * Stand-in for Combat Leap (mod combat_leap): whether a player attacking with a weapon may leap (ALLOW_LEAP),
 * its leap key (the client's bypass predicates first, then the leap asked of the server, which leaps the
 * player forward where ALLOW_LEAP lets it), and its config file config/combat_leap/config.json5.
 */
package com.miteria.combat_leap;

import com.miteria.combat_leap.api.CombatLeapClientAPI;
import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_746;

public final class CombatLeap {
    private CombatLeap() {}

    /** The packet the leap key sends to the server. */
    public static final class_2960 LEAP_PACKET = new class_2960("combat_leap", "leap");

    public static void reloadConfig() {
        NecConfigAPI.registerConfig(Config.class);
    }

    /** Whether the player may leap with the stack's animation now. */
    public static boolean tryLeap(class_3222 player, class_1799 stack, String animationId) {
        return CombatLeapEvents.ALLOW_LEAP.invoker().allowLeap(player, stack, animationId);
    }

    /** The leap key on the client: false when a bypass predicate skips the leap, else the server is asked to leap. */
    public static boolean pressLeapKey(class_746 player) {
        if (CombatLeapClientAPI.shouldBypass(player)) return false;
        ClientPlayNetworking.send(LEAP_PACKET, PacketByteBufs.create());
        return true;
    }

    /** Combat Leap's main entry point: the server leaps a player who pressed the key (no attack animation) where ALLOW_LEAP lets it. */
    public static class Init implements ModInitializer {
        @Override
        public void onInitialize() {
            ServerPlayNetworking.registerGlobalReceiver(LEAP_PACKET, (server, player, handler, buf, sender) -> server.execute(() -> {
                if (!tryLeap(player, player.method_6047(), null)) return;
                double yaw = Math.toRadians(player.method_36454());
                player.method_5762(-Math.sin(yaw), 0.5, Math.cos(yaw));
                player.field_6037 = true;
            }));
        }
    }

    public static class Config {
        @NecConfig
        public static Config INSTANCE;

        public static String getFile() {
            return NecConfigAPI.getFile("combat_leap/config.json5");
        }
    }
}
