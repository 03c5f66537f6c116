/*
 * Spawns one random cultist near a player for an ambush and records its UUID under the key of the
 * world it was spawned in. The record lives in a static map shared by all worlds. register() hooks
 * server stop to clear the whole map, and onAssaultWorldClosed drops one world's entry. Without
 * register(), the records outlive a server stop.
 */
package garbevan.prominent.utils;

import garbevan.prominent.ProminentLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Keeps the NPCs it spawned, by world; an assault world's are forgotten when that world closes.
 */
public final class VaazAssaultNpcManager {
    /**
     * The cultists an ambush picks from.
     */
    public static final class_6862<class_1299<?>> CULTISTS =
            class_6862.method_40092(class_7924.field_41266, new class_2960("prominent", "cultists"));
    /**
     * This is the horizontal distance, in blocks, between the player and the spawned cultist.
     */
    private static final int AMBUSH_RADIUS = 6;

    private static final Map<class_5321<class_1937>, Set<UUID>> SPAWNED = new HashMap<>();

    private VaazAssaultNpcManager() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> SPAWNED.clear());
    }

    /**
     * Spawns one cultist, picked at random from the {@code prominent:cultists} entity tag, a few
     * blocks from the player. An empty tag spawns nothing.
     */
    public static void spawnRandomCultistAmbush(class_3218 world, class_3222 player) {
        // The whole entity type registry is scanned on every call, so the current tag contents
        // decide the pick.
        List<class_1299<?>> cultists = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) {
            if (type.method_20210(CULTISTS)) {
                cultists.add(type);
            }
        }
        if (cultists.isEmpty()) {
            return;
        }
        class_1299<?> type = cultists.get(ProminentLoader.RANDOM.nextInt(cultists.size()));
        class_1297 cultist = type.method_5883(world);
        if (cultist == null) {
            return;
        }
        // An angle in [0, 2π) puts the cultist on a circle of radius 6 at the player's height. For
        // example, angle 0 gives +6 on X and π/2 gives +6 on Z.
        double angle = ProminentLoader.RANDOM.nextDouble() * Math.PI * 2.0;
        cultist.method_5814(player.method_23317() + Math.cos(angle) * AMBUSH_RADIUS,
                player.method_23318(),
                player.method_23321() + Math.sin(angle) * AMBUSH_RADIUS);
        world.method_8649(cultist);
        SPAWNED.computeIfAbsent(world.method_27983(), key -> new java.util.HashSet<>()).add(cultist.method_5667());
    }

    public static void onAssaultWorldClosed(class_5321<class_1937> worldKey) {
        // An unknown key removes nothing.
        SPAWNED.remove(worldKey);
    }
}
