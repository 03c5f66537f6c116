package com.miteria.class_nametags.combat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8143;

/**
 * Tracks recent enemy interactions on the local client. The map is wiped on JOIN and DISCONNECT
 * so multiplayer sessions don't leak.
 */
public final class CombatTracker {
    /** 5 minutes (300 seconds). */
    public static final long ENEMY_DURATION_MS = 5L * 60L * 1000L;

    private static final Map<UUID, Long> RECENT_ENEMIES = new ConcurrentHashMap<>();

    private CombatTracker() {}

    public static void register() {
        // Wiping on both events keeps enemies from one server from carrying over to the next.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
    }

    /**
     * Handles an {@code EntityDamageS2CPacket}: when the local player is involved (target or source) and
     * the other party is a player, marks them as a recent enemy. Mobs are not tracked.
     */
    public static void onEntityDamage(class_638 world, class_8143 packet) {
        if (world == null || packet == null) return;
        class_746 localPlayer = class_310.method_1551().field_1724;
        if (localPlayer == null) return;
        class_1297 target = world.method_8469(packet.comp_1267());
        if (target == null) return;
        class_1297 sourceEntity = packet.method_49071(world).method_5529();
        long now = class_156.method_658();

        // Only hits between the local player and another player count. Self-damage and hits
        // involving mobs fall through both branches and record nothing.
        if (target == localPlayer && sourceEntity instanceof class_1657 sourcePlayer && sourcePlayer != localPlayer) {
            // Source damaged us — sourcePlayer is the enemy.
            recordEnemy(sourcePlayer.method_5667(), now);
        } else if (sourceEntity == localPlayer && target instanceof class_1657 targetPlayer && targetPlayer != localPlayer) {
            // We damaged target — target is the enemy.
            recordEnemy(targetPlayer.method_5667(), now);
        }
    }

    /** Records {@code playerUuid} as enemy until {@code currentTimeMs + ENEMY_DURATION_MS}. */
    public static void recordEnemy(UUID playerUuid, long currentTimeMs) {
        if (playerUuid == null) return;
        // The value is an expiry instant, not the hit time. A repeat hit refreshes it: a hit at
        // 1000 ms expires at 301000, and a second hit at 61000 pushes it to 361000.
        RECENT_ENEMIES.put(playerUuid, currentTimeMs + ENEMY_DURATION_MS);
        // Bulk pruning runs only when a new enemy is recorded, so expired entries can linger until
        // then.
        cleanExpired(currentTimeMs);
    }

    public static boolean isRecentEnemy(UUID playerUuid) {
        return isRecentEnemy(playerUuid, class_156.method_658());
    }

    public static boolean isRecentEnemy(UUID playerUuid, long currentTimeMs) {
        if (playerUuid == null) return false;
        Long expiry = RECENT_ENEMIES.get(playerUuid);
        if (expiry == null) return false;
        // Expiry is exclusive: at currentTimeMs equal to expiry the player is no longer an enemy.
        // Stale entries are removed lazily on lookup.
        if (expiry <= currentTimeMs) {
            RECENT_ENEMIES.remove(playerUuid);
            return false;
        }
        return true;
    }

    public static void cleanExpired(long currentTimeMs) {
        RECENT_ENEMIES.entrySet().removeIf(e -> e.getValue() <= currentTimeMs);
    }

    public static void clear() {
        RECENT_ENEMIES.clear();
    }

    /** Number of currently tracked enemies. */
    public static int getRecentEnemiesCount() {
        // The count can include expired entries that have not been pruned yet.
        return RECENT_ENEMIES.size();
    }
}
