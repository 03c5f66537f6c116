/*
 * Keeps a deque of pending lines and a send deadline per player UUID; queue only appends, and the
 * end-of-tick hook is the only consumer. Each tick, a player whose deadline has passed gets one
 * line polled and sent, and a new deadline is set from that line's seconds. Both maps lose a
 * player's entries together on disconnect, on server stop, or once the queue is empty and its last
 * deadline has passed.
 */
package garbevan.prominent.dialogue;

import garbevan.prominent.network.ProminentNetworking;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Plays NPC dialogue lines to a player one after another: each line is sent when the one before
 * has been on screen for its seconds.
 */
public final class DialogueManager {
    private static final Map<UUID, Deque<Line>> QUEUES = new HashMap<>();
    private static final Map<UUID, Integer> NEXT_LINE_TICK = new HashMap<>();

    private DialogueManager() {
    }

    public static void registerLifecycleHooks() {
        ServerTickEvents.END_SERVER_TICK.register(DialogueManager::tick);
        // Disconnect drops both the queue and the deadline, so lines still pending for a leaving
        // player are never sent after a rejoin.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> forget(handler.method_32311().method_5667()));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            QUEUES.clear();
            NEXT_LINE_TICK.clear();
        });
    }

    public static void queue(class_3222 player, String key, String sub, float seconds, int color, @Nullable class_3414 sound) {
        QUEUES.computeIfAbsent(player.method_5667(), uuid -> new ArrayDeque<>())
                .add(new Line(key, sub, seconds, color, sound));
    }

    private static void tick(MinecraftServer server) {
        int now = server.method_3780();
        for (var it = QUEUES.entrySet().iterator(); it.hasNext(); ) {
            var entry = it.next();
            UUID uuid = entry.getKey();
            // A player with no deadline yet defaults to 0, so the first line queued for them goes
            // out on the next tick.
            if (now < NEXT_LINE_TICK.getOrDefault(uuid, 0)) {
                continue;
            }
            class_3222 player = server.method_3760().method_14602(uuid);
            // The line is polled before the player check, so when the player is no longer found
            // the polled line and the rest of the queue are discarded together.
            Line line = entry.getValue().poll();
            // An empty deque is only seen once the last line's deadline has passed, so a line
            // queued while the last one is still on screen keeps waiting its turn.
            if (player == null || line == null) {
                it.remove();
                NEXT_LINE_TICK.remove(uuid);
                continue;
            }
            ProminentNetworking.sendDialogue(player.field_13987, line.key, line.sub, line.seconds, line.color, line.sound, null);
            // Seconds become ticks at 20 per second: 2.5 seconds rounds to 50 ticks, so the next
            // line goes out 50 ticks after this one.
            NEXT_LINE_TICK.put(uuid, now + Math.round(line.seconds * 20.0F));
        }
    }

    private static void forget(UUID uuid) {
        QUEUES.remove(uuid);
        NEXT_LINE_TICK.remove(uuid);
    }

    private record Line(String key, String sub, float seconds, int color, @Nullable class_3414 sound) {
    }
}
