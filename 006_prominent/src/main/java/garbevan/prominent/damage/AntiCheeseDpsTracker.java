/*
 * Watches the damage players deal inside challenge worlds. When one player puts at least 60,000
 * damage into a single target within 20 ticks, it schedules a lethal hit on that player 60 to 100
 * ticks later. The damage hook feeds recordHit, which keeps a ring-buffer window for each attacker
 * and target pair. The end-of-tick hook advances a shared tick counter, fires any penalties that
 * are due, and every 20 ticks drops idle windows. All state is static and is touched only from the
 * server tick and damage events.
 */
package garbevan.prominent.damage;

import garbevan.prominentbase.mythicchallenge.MythicChallenge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class AntiCheeseDpsTracker {
    private static final float BURST_LIMIT = 60_000f;
    private static final int BURST_WINDOW = 20;
    private static final int SETTLE_MIN_TICKS = 60;
    private static final int SETTLE_MAX_TICKS = 100;

    /**
     * Maps attacker UUID to target UUID to that pair's damage window, so damage dealt to different
     * targets is never summed.
     */
    private static final Map<UUID, Map<UUID, HitWindow>> HIT_WINDOWS = new HashMap<>();
    /**
     * Maps attacker UUID to the tick at or after which the penalty lands; while an entry exists,
     * none of that attacker's hits are counted.
     */
    private static final Map<UUID, Long> SETTLING = new HashMap<>();
    /**
     * Counts server ticks since the hook was registered; a hit landing during a tick is stamped
     * with the value before the end-of-tick increment.
     */
    private static long currentServerTick;

    private AntiCheeseDpsTracker() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(AntiCheeseDpsTracker::tickServer);
        // Every hit a player lands on a living entity is counted; the hit itself is never refused.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            class_3222 attacker = getAttackingPlayer(source);
            if (attacker != null) {
                recordHit(attacker, entity, amount);
            }
            return true;
        });
    }

    private static void tickServer(MinecraftServer server) {
        currentServerTick++;
        settle(server);
        // Pruning only frees memory, because the next add already clears a window that has sat
        // idle for 20 ticks.
        if (currentServerTick % BURST_WINDOW == 0L) {
            pruneHitWindows();
        }
    }

    /**
     * Checks method_5529 first and falls back to method_5526, so a hit counts when either entity
     * is a player; returns null otherwise.
     */
    public static class_3222 getAttackingPlayer(class_1282 source) {
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_3222 player) {
            return player;
        }
        class_1297 directSource = source.method_5526();
        return directSource instanceof class_3222 directPlayer ? directPlayer : null;
    }

    public static void recordHit(class_3222 attacker, class_1297 target, float amount) {
        // Ignores zero or negative damage, attackers for whom method_7337 is true, worlds outside
        // the challenge, and hits across worlds.
        if (amount <= 0.0f || attacker.method_7337() || !MythicChallenge.isChallengeWorld(attacker.method_37908())
                || attacker.method_37908() != target.method_37908()) {
            return;
        }

        UUID attackerId = attacker.method_5667();
        if (SETTLING.containsKey(attackerId)) {
            return;
        }

        Map<UUID, HitWindow> windows = HIT_WINDOWS.computeIfAbsent(attackerId, ignored -> new HashMap<>());
        HitWindow window = windows.computeIfAbsent(target.method_5667(), ignored -> new HitWindow());
        if (window.add(currentServerTick, amount) >= BURST_LIMIT) {
            // Schedule the penalty at a random tick between SETTLE_MIN_TICKS and SETTLE_MAX_TICKS from now
            long delay = SETTLE_MIN_TICKS + attacker.method_6051().method_43048(SETTLE_MAX_TICKS - SETTLE_MIN_TICKS + 1);
            SETTLING.put(attackerId, currentServerTick + delay);
            // Drops the attacker's windows so that tracking starts from empty once the penalty has
            // been settled.
            HIT_WINDOWS.remove(attackerId);
        }
    }

    private static void settle(MinecraftServer server) {
        if (SETTLING.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Long>> iterator = SETTLING.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // A player who has left, died or reports method_7337 loses the pending penalty instead
            // of keeping it.
            if (player == null || !player.method_5805() || player.method_7337()) {
                iterator.remove();
                continue;
            }
            if (currentServerTick < entry.getValue()) {
                continue;
            }

            // The entry is removed before the damage is dealt, so from here on the player's hits
            // are tracked again.
            iterator.remove();
            class_2960 id = new class_2960(
                    "prominent",
                    String.join("_", "tripped", "and", "fell")
            );
            // Deals one billion damage using the damage type registered under
            // prominent:tripped_and_fell.
            player.method_5643(player.method_48923().method_48795(
                    class_5321.method_29179(class_7924.field_42534, id)
            ), 1_000_000_000.0f);
        }
    }

    private static void pruneHitWindows() {
        if (HIT_WINDOWS.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Map<UUID, HitWindow>>> iterator = HIT_WINDOWS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map<UUID, HitWindow> windows = iterator.next().getValue();
            windows.values().removeIf(window -> window.isStale(currentServerTick));
            if (windows.isEmpty()) {
                iterator.remove();
            }
        }
    }

    // Ring buffer of per-tick damage over the last BURST_WINDOW ticks
    private static final class HitWindow {
        private final float[] slots = new float[BURST_WINDOW];
        /**
         * Starting at -BURST_WINDOW makes the first add at any tick of 0 or more take the
         * full-reset branch.
         */
        private long lastTick = -BURST_WINDOW;
        private float total;

        float add(long tick, float amount) {
            // A gap of 20 or more ticks means every slot is outdated, so all slots are cleared at
            // once instead of one by one in a loop.
            if (tick - lastTick >= BURST_WINDOW) {
                Arrays.fill(slots, 0.0f);
                total = 0.0f;
            } else {
                // Clears each slot whose tick has left the window since the last hit. For example,
                // 30,000 at tick 5 and then 30,000 at tick 24 clears slots 6 to 19 and 0 to 4 but
                // keeps slot 5. The total is then 60,000 and trips the limit; at tick 25, slot 5
                // would be cleared as well.
                for (long expired = lastTick + 1L; expired <= tick; expired++) {
                    int slot = (int) (expired % BURST_WINDOW);
                    total -= slots[slot];
                    slots[slot] = 0.0f;
                }
            }

            lastTick = tick;
            int slot = (int) (tick % BURST_WINDOW);
            slots[slot] += amount;
            total += amount;
            return total;
        }

        boolean isStale(long tick) {
            return tick - lastTick >= BURST_WINDOW;
        }
    }
}
