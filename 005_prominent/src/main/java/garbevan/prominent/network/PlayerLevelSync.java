/*
 * Keeps SENT, the last level pushed for each online player, and sends only what differs from it.
 * On join the newcomer gets a full snapshot of all online players, then every online player gets
 * the newcomer's entry. On each twentieth tick every level is read again, and only entries that
 * differ from SENT are broadcast. Disconnect and server stop drop entries, so a returning player
 * starts out unknown.
 */
package garbevan.prominent.network;

import garbevan.prominent_talents.util.TalentTree;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Sends every player's level to every client, for the level plate on name tags: everything to a
 * player who joins, then once a second what changed.
 */
public final class PlayerLevelSync {
    public static final class_2960 PLAYER_LEVELS = new class_2960("prominent", "player_levels");
    private static final int INTERVAL_TICKS = 20;

    private static final Map<UUID, Integer> SENT = new HashMap<>();

    private PlayerLevelSync() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 joined = handler.method_32311();
            Map<UUID, Integer> all = new LinkedHashMap<>();
            for (class_3222 player : server.method_3760().method_14571()) {
                all.put(player.method_5667(), TalentTree.getServerPlayerLevel(player));
            }
            send(joined, all);
            // Recording the newcomer here keeps the next interval check from announcing the same
            // level again.
            SENT.put(joined.method_5667(), all.get(joined.method_5667()));
            // The broadcast carries only the newcomer's entry, not the whole snapshot.
            broadcast(server, Map.of(joined.method_5667(), all.get(joined.method_5667())));
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> SENT.remove(handler.method_32311().method_5667()));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // With 20 ticks per interval this runs on ticks 0, 20, 40 and so on, so levels are
            // read at most once a second.
            if (server.method_3780() % INTERVAL_TICKS != 0) {
                return;
            }
            Map<UUID, Integer> changed = new LinkedHashMap<>();
            for (class_3222 player : server.method_3760().method_14571()) {
                int level = TalentTree.getServerPlayerLevel(player);
                // put stores the new level and returns the previous one in one step; a player
                // missing from SENT gets null and counts as changed.
                Integer sent = SENT.put(player.method_5667(), level);
                // sent != level compares an Integer with an int, so it unboxes and compares
                // values, not references.
                if (sent == null || sent != level) {
                    changed.put(player.method_5667(), level);
                }
            }
            if (!changed.isEmpty()) {
                broadcast(server, changed);
            }
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> SENT.clear());
    }

    private static void broadcast(MinecraftServer server, Map<UUID, Integer> levels) {
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, levels);
        }
    }

    /**
     * Wire format: a var-int count, then that many pairs of player uuid and var-int level.
     */
    private static void send(class_3222 player, Map<UUID, Integer> levels) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        // Callers build the map as a LinkedHashMap, so pairs go out in player-list order.
        buf.method_10804(levels.size());
        levels.forEach((uuid, level) -> {
            buf.method_10797(uuid);
            buf.method_10804(level);
        });
        ServerPlayNetworking.send(player, PLAYER_LEVELS, buf);
    }
}
