/*
 * Keeps the active mythic challenges of a server in a map keyed by challenge UUID, ticks them on
 * each server tick and closes those that report they should close. Challenges enter the map
 * through createChallengeAsync, the deprecated createChallenge, or restorePendingChallenges after
 * readFromNbt has stashed the saved list. writeToNbt writes the map back in that same shape. Join
 * and disconnect events go to the challenge that owns the player's world. Players due to return to
 * a challenge wait in pendingSummons until serverTick handles them after a short countdown.
 */
package garbevan.prominentbase.mythicchallenge;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry;
import dev.onyxstudios.cca.api.v3.component.tick.ServerTickingComponent;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffix;
import garbevan.prominentbase.mythicchallenge.utils.MythicChallengeIOUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1299;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_269;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class MythicChallengesComponent implements Component, ServerTickingComponent {
    /**
     * The death-interception delegate fetches this component through the player's method_7327()
     * result, which has the same class_269 type that the constructor takes.
     */
    public static final ComponentKey<MythicChallengesComponent> KEY = ComponentRegistry.getOrCreate(ProminentBase.id("mythic_challenges"), MythicChallengesComponent.class);

    /**
     * Both creation paths check this cap: at 1024 entries, createChallenge returns null and
     * createChallengeAsync passes null to its callback.
     */
    public static final int MAX_ACTIVE_CHALLENGES = 1024;

    private final class_269 scoreboard;
    private final MinecraftServer server;

    private final Map<UUID, MythicChallenge> activeChallenges = new HashMap<>();
    /**
     * Reused scratch list that defers closing until after the forEach over activeChallenges,
     * because closeChallenge removes from that map and would otherwise change it mid-iteration.
     */
    private final ArrayList<UUID> toRemove = new ArrayList<>();

    @Nullable
    private class_2499 pendingRestore = null; // Challenges read from NBT, restored by restorePendingChallenges

    /** Players waiting to return to a challenge, with the ticks left before they are summoned. */
    private final Map<UUID, Integer> pendingSummons = new HashMap<>();

    /**
     * summonPendingReturns decrements this countdown once per tick and acts at 0, so a value of 2
     * fires on the third serverTick after the join.
     */
    private static final int SUMMON_DELAY_TICKS = 2;

    public MythicChallengesComponent(class_269 scoreboard, MinecraftServer server) {
        this.scoreboard = scoreboard;
        this.server = server;
    }

    @Override
    public void serverTick() {
        // Queued returns are handled before any challenge ticks or closes, so a challenge that
        // closes this tick still gets its returning player first.
        summonPendingReturns();

        toRemove.clear();
        activeChallenges.forEach((uuid, challenge) -> {
            challenge.tick();
            if (challenge.shouldClose()) {
                toRemove.add(uuid);
            }
        });
        toRemove.forEach(this::closeChallenge);
    }

    /**
     * Synchronous variant that builds and registers the challenge on the calling thread, without
     * the region copy that createChallengeAsync performs first.
     */
    @Deprecated(forRemoval = true, since = "4.1.0")
    public MythicChallenge createChallenge(UUID challengeUuid, class_2338 spawnPos, UUID initializingPlayer, int challengeLevel, @Nullable class_1299<?> fixedBossType, @Nullable List<MythicAffix> fixedAffixes) {
        if (activeChallenges.size() >= MAX_ACTIVE_CHALLENGES) {
            return null;
        }
        MythicChallenge challenge = new MythicChallenge(
            server, challengeUuid, spawnPos, initializingPlayer,
            challengeLevel, fixedBossType, fixedAffixes
        );
        activeChallenges.put(challengeUuid, challenge);
        return challenge;
    }

    public void createChallengeAsync(UUID challengeUuid, class_2338 spawnPos, UUID initializingPlayer, int challengeLevel, @Nullable class_1299<?> fixedBossType, @Nullable List<MythicAffix> fixedAffixes, Consumer<MythicChallenge> callback) {
        if (activeChallenges.size() >= MAX_ACTIVE_CHALLENGES) {
            callback.accept(null);
            return;
        }

        // The world id is derived from the challenge UUID, and the same UUID later keys the entry
        // in activeChallenges.
        String worldId = MythicChallenge.worldIdFor(challengeUuid);

        // Offload disk I/O from the server thread
        MythicChallengeIOUtils.copyRegionAsync(server, worldId)
                .thenAcceptAsync((ignore) -> {
                    // This runs on the server executor once the copy completes, so construction,
                    // the map insert and the callback all happen on the server thread.
                    MythicChallenge challenge = new MythicChallenge(
                            server, challengeUuid, spawnPos, initializingPlayer,
                            challengeLevel, fixedBossType, fixedAffixes
                    );
                    activeChallenges.put(challengeUuid, challenge);
                    callback.accept(challenge);
                }, server);
    }

    @Nullable
    public MythicChallenge getChallenge(UUID challengeUuid) {
        // Returns null for an unknown UUID, including one whose async creation has not finished
        // yet.
        return activeChallenges.get(challengeUuid);
    }

    public void closeChallenge(UUID challengeUuid) {
        // The challenge is removed before close() runs, so the map no longer holds it during
        // shutdown, and an unknown UUID does nothing.
        MythicChallenge challenge = activeChallenges.remove(challengeUuid);
        if (challenge != null) {
            challenge.close();
        }
    }

    public void closeAllChallenges() {
        // Iterates over a copy of the keys, because closeChallenge removes entries from
        // activeChallenges.
        new ArrayList<>(activeChallenges.keySet()).forEach(this::closeChallenge);
    }

    public void restorePendingChallenges() {
        if (pendingRestore == null) return;

        class_2499 toRestore = pendingRestore;
        // The field is cleared before restoring, so a second call, or a call without a prior
        // readFromNbt, returns at once.
        pendingRestore = null;

        for (int i = 0; i < toRestore.size(); i++) {
            class_2487 nbt = toRestore.method_10602(i);
            // Each entry is restored on its own: a failing entry is logged and skipped while the
            // rest still load, and a repeated uuid replaces the earlier entry.
            try {
                UUID challengeUuid = nbt.method_25926("uuid");
                MythicChallenge challenge = MythicChallenge.restore(server, challengeUuid, nbt);
                activeChallenges.put(challengeUuid, challenge);
            } catch (Exception e) {
                ProminentBase.LOGGER.error("Failed to restore mythic challenge", e);
            }
        }
    }

    public void onPlayerJoin(class_3222 player) {
        // If the player logged in inside a challenge world whose challenge is still active, that
        // challenge handles the join and nothing below runs.
        if (MythicChallenge.isChallengeWorld(player.method_37908())) {
            MythicChallenge challenge = getChallenge(MythicChallenge.uuidFromWorld(player.method_37908()));
            if (challenge != null) {
                challenge.onPlayerJoined(player);
                return;
            }
        }

        // No challenge to join here, check for pending challenge returns and update player gamemode if challenge over
        for (MythicChallenge challenge : activeChallenges.values()) {
            if (challenge.isPendingReturn(player.method_5667())) {
                // The player is queued rather than summoned now. The first active challenge that
                // reports a pending return for them ends the search, and rejoining resets the
                // countdown to 2.
                pendingSummons.put(player.method_5667(), SUMMON_DELAY_TICKS);
                return;
            }
        }

        // No pending return. A spectator still marked as in a challenge outside a challenge world gets their game mode reset
        if (player.method_7325() && CurrentPlayerChallengeComponent.get(player).inChallenge
            && !MythicChallenge.isChallengeWorld(player.method_37908())) {
            player.method_7336(class_1934.field_9215);
        }
    }

    private void summonPendingReturns() {
        if (pendingSummons.isEmpty()) return;

        // An explicit iterator lets entries be decremented through setValue and removed within the
        // same pass.
        Iterator<Map.Entry<UUID, Integer>> it = pendingSummons.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int ticks = entry.getValue();
            if (ticks > 0) {
                entry.setValue(ticks - 1);
                continue;
            }
            // Delay is over: summon the player, or join directly if already in the challenge world
            it.remove();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) continue;

            for (MythicChallenge challenge : activeChallenges.values()) {
                if (!challenge.isPendingReturn(player.method_5667())) continue;

                // Compares by reference against the challenge's own world: a player already there
                // gets the normal join handling, and a player anywhere else is summoned.
                if (player.method_37908() == challenge.worldHandle.asWorld()) {
                    challenge.onPlayerJoined(player);
                } else {
                    challenge.summonReturningPlayer(player);
                }
                break; // Only handle at most one challenge
            }

        }
    }

    public void onPlayerDisconnect(class_3222 player) {
        // Only disconnects from a challenge world are forwarded, and then only to that world's
        // active challenge.
        if (!MythicChallenge.isChallengeWorld(player.method_37908())) {
            return;
        }

        MythicChallenge challenge = getChallenge(MythicChallenge.uuidFromWorld(player.method_37908()));
        if (challenge != null) {
            challenge.onPlayerDisconnected(player);
        }
    }

    /**
     * This only stashes the list. restorePendingChallenges must run afterwards for the saved
     * challenges to appear in activeChallenges.
     */
    @Override
    public void readFromNbt(class_2487 tag) {
        // Restored later through restorePendingChallenges
        pendingRestore = tag.method_10554("challenges", 10);
    }

    @Override
    public void writeToNbt(class_2487 tag) {
        class_2499 list = new class_2499();

        activeChallenges.forEach((uuid, challenge) -> {
            class_2487 nbt = challenge.writePersistedNbt();
            // The map key is written into each entry as "uuid", which restorePendingChallenges
            // reads back to key the restored challenge.
            nbt.method_25927("uuid", uuid);
            list.add(nbt);
        });

        tag.method_10566("challenges", list);
    }
}
