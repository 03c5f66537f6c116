/*
 * Runs a single boss challenge in a persistent Fantasy runtime world named from its UUID. The
 * constructor opens or reuses that world and picks a boss entry and an affix controller. tick
 * advances Data.phase from WAITING to FIGHT and then to WON or LOST, spawning the boss and opening
 * the exit portal along the way. The join, disconnect and death hooks update the same Data sets
 * that tick reads. writePersistedNbt and restore carry Data, the start point, the starting player,
 * the level and the boss type across a restart, and close tears the world down once shouldClose
 * holds.
 */
package garbevan.prominentbase.mythicchallenge;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.entity.nonliving.ChallengePortalEntity;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffix;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffixController;
import garbevan.prominentbase.mythicchallenge.utils.MythicChallengeIOUtils;
import garbevan.prominentbase.mythicchallenge.utils.MythicChallengeTeleportHelper;
import garbevan.prominentbase.registry.ProminentBaseEntities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;
import xyz.nucleoid.fantasy.RuntimeWorldHandle;

/**
 * One challenge in its own world, prominent:mythic_challenge_<uuid>. Players come in through the
 * entry portal while it lasts (400 ticks); then the boss spawns, scaled by level and party size,
 * and the party has the boss's time limit to kill it. A win or a loss opens the exit portal back
 * to where the challenge was started; the challenge closes once its world is empty.
 */
public class MythicChallenge {
    /**
     * worldIdFor joins this prefix with the UUID; isChallengeWorld and uuidFromWorld rely on it to
     * recognise challenge worlds and read their UUID back.
     */
    public static final String WORLD_PREFIX = "mythic_challenge_";
    /**
     * Where players arrive in the arena and where openExit places the exit portal.
     */
    public static final class_243 ARENA_ENTRY = new class_243(0.5, 65, 0.5);
    public static final class_2338 BOSS_SPAWN = new class_2338(0, 65, 16);
    /**
     * As long as an entry portal lasts.
     */
    public static final int ENTRY_TICKS = 400;
    /**
     * Five players in the world start the fight before ENTRY_TICKS runs out. Five is also the
     * party size used for full party scaling.
     */
    public static final int MAX_PLAYERS = 5;

    public enum Phase {
        WAITING, FIGHT, WON, LOST
    }

    /**
     * Challenge state saved by writePersistedNbt, except deadPlayer. The LinkedHashSets keep
     * insertion order, so saved UUID lists come back in the order players were added.
     */
    public static class Data {
        public Phase phase = Phase.WAITING;
        public int ticks;
        @Nullable
        public UUID bossUuid;
        @Nullable
        public UUID deadPlayer;
        /**
         * Everyone seen in the arena or rejoined; nothing in this class removes a participant.
         */
        public final Set<UUID> participants = new LinkedHashSet<>();
        public final Set<UUID> dead = new LinkedHashSet<>();
        public final Set<UUID> pendingReturns = new LinkedHashSet<>();
    }

    private final MinecraftServer server;
    public final UUID uuid;
    public final class_2338 spawnPos;
    public final UUID initPlayer;
    public final int level;
    @Nullable
    public final MythicBossEntry bossEntry;
    public final RuntimeWorldHandle worldHandle;
    public final Data data = new Data();
    @Nullable
    public final MythicAffixController affixController;
    /**
     * Not set in this class; tick clears it and moves deadPlayer into dead.
     */
    public boolean playerDiedThisTick = false;
    @Nullable
    private class_1309 boss;

    public MythicChallenge(MinecraftServer server, UUID uuid, class_2338 spawnPos, UUID initPlayer, int level,
                           @Nullable class_1299<?> fixedBossType, @Nullable List<MythicAffix> fixedAffixes) {
        this.server = server;
        this.uuid = uuid;
        this.spawnPos = spawnPos;
        this.initPlayer = initPlayer;
        this.level = level;
        // Reopens the same world for a given UUID, which restore relies on after copying the arena
        // region.
        this.worldHandle = Fantasy.get(server).getOrOpenPersistentWorld(ProminentBase.id(worldIdFor(uuid)), new RuntimeWorldConfig().setSeed(0L));
        class_3218 world = worldHandle.asWorld();
        // A fixed type looks up its entry with byType; otherwise one is picked at random. Either
        // way the result can be null, which is logged below.
        this.bossEntry = fixedBossType != null ? MythicBossEntry.byType(world, fixedBossType) : MythicBossEntry.getRandom(world);
        // A null or empty affix list means there is no controller.
        this.affixController = fixedAffixes == null || fixedAffixes.isEmpty() ? null : new MythicAffixController(fixedAffixes);
        if (bossEntry == null) ProminentBase.LOGGER.error("No mythic boss entry for challenge {} (type {})", uuid, fixedBossType);
    }

    public static boolean isChallengeWorld(class_1937 world) {
        class_2960 id = world.method_27983().method_29177();
        return id.method_12836().equals(ProminentBase.MOD_ID) && id.method_12832().startsWith(WORLD_PREFIX);
    }

    public static UUID uuidFromWorld(class_1937 world) {
        // Reverses worldIdFor: the path mythic_challenge_0a1b2c3d_0000_0000_0000_000000000001
        // gives UUID 0a1b2c3d-0000-0000-0000-000000000001.
        return UUID.fromString(world.method_27983().method_29177().method_12832().substring(WORLD_PREFIX.length()).replace("_", "-"));
    }

    public static String worldIdFor(UUID uuid) {
        return WORLD_PREFIX + uuid.toString().replace("-", "_");
    }

    /**
     * The running challenge of a challenge world on the server, or null.
     */
    @Nullable
    public static MythicChallenge forWorld(class_1937 world) {
        // Client worlds, and worlds whose id lacks the prefix, give null without touching the
        // component.
        if (!(world instanceof class_3218 serverWorld) || !isChallengeWorld(world)) return null;
        return MythicChallengesComponent.KEY.get(serverWorld.method_8503().method_3845()).getChallenge(uuidFromWorld(world));
    }

    public static MythicChallenge restore(MinecraftServer server, UUID uuid, class_2487 nbt) {
        String bossType = nbt.method_10558("bossType");
        // An empty bossType, written when there was no entry, makes the constructor pick a random
        // boss. An id not found in field_41177 throws an IllegalArgumentException.
        class_1299<?> fixedBossType = bossType.isEmpty() ? null : class_7923.field_41177.method_17966(new class_2960(bossType))
                .orElseThrow(() -> new IllegalArgumentException("Unknown boss type " + bossType));
        // The stop closed the challenge and deleted its world, so the arena is copied again.
        MythicChallengeIOUtils.copyRegion(server, worldIdFor(uuid));
        MythicChallenge challenge = new MythicChallenge(server, uuid,
                new class_2338(nbt.method_10550("spawnX"), nbt.method_10550("spawnY"), nbt.method_10550("spawnZ")),
                nbt.method_25926("initPlayer"), nbt.method_10550("level"), fixedBossType, null);
        // phase must hold an enum constant name, as writePersistedNbt writes it; valueOf throws
        // otherwise. ticks is restored so timing continues where it stopped.
        challenge.data.phase = Phase.valueOf(nbt.method_10558("phase"));
        challenge.data.ticks = nbt.method_10550("ticks");
        if (nbt.method_25928("bossUuid")) challenge.data.bossUuid = nbt.method_25926("bossUuid");
        readUuids(nbt.method_10554("participants", 11), challenge.data.participants);
        readUuids(nbt.method_10554("dead", 11), challenge.data.dead);
        readUuids(nbt.method_10554("pendingReturns", 11), challenge.data.pendingReturns);
        return challenge;
    }

    public class_2487 writePersistedNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("spawnX", spawnPos.method_10263());
        nbt.method_10569("spawnY", spawnPos.method_10264());
        nbt.method_10569("spawnZ", spawnPos.method_10260());
        nbt.method_25927("initPlayer", initPlayer);
        nbt.method_10569("level", level);
        nbt.method_10582("bossType", bossEntry == null ? "" : class_1299.method_5890(bossEntry.type()).toString());
        nbt.method_10582("phase", data.phase.name());
        nbt.method_10569("ticks", data.ticks);
        if (data.bossUuid != null) nbt.method_25927("bossUuid", data.bossUuid);
        nbt.method_10566("participants", writeUuids(data.participants));
        nbt.method_10566("dead", writeUuids(data.dead));
        nbt.method_10566("pendingReturns", writeUuids(data.pendingReturns));
        return nbt;
    }

    private static void readUuids(class_2499 list, Set<UUID> into) {
        for (class_2520 element : list) into.add(class_2512.method_25930(element));
    }

    private static class_2499 writeUuids(Set<UUID> uuids) {
        class_2499 list = new class_2499();
        uuids.forEach(uuid -> list.add(class_2512.method_25929(uuid)));
        return list;
    }

    /**
     * From the level set in the config up, the boss is scaled for a full party of five whatever
     * the party's size.
     */
    public boolean isFullPartyScaled() {
        // Example: with full_party_min_level 20, level 20 scales for five players, while level 19
        // scales for the actual participant count.
        return level >= MythicScalingConfig.get().full_party_min_level;
    }

    public boolean allowsFlight() {
        return bossEntry == null || bossEntry.allowFlight();
    }

    public void tick() {
        class_3218 world = worldHandle.asWorld();
        // Counts entry ticks while WAITING; startFight resets it, so the boss's time limit counts
        // from the start of the fight.
        data.ticks++;
        // Everyone who enters takes part.
        for (class_3222 player : world.method_18456()) {
            // add returns true only on a player's first appearance, so the component flag is set
            // once here.
            if (data.participants.add(player.method_5667())) {
                CurrentPlayerChallengeComponent.get(player).inChallenge = true;
            }
        }
        // Moves deadPlayer into dead once per flag; if onDeathIntercepted already added it, the
        // set ignores the duplicate.
        if (playerDiedThisTick) {
            playerDiedThisTick = false;
            if (data.deadPlayer != null) data.dead.add(data.deadPlayer);
        }

        switch (data.phase) {
            case WAITING -> {
                boolean full = world.method_18456().size() >= MAX_PLAYERS;
                // Example: two players inside at tick 400 start the fight, and five inside at tick
                // 50 start it at once. If nobody has entered by tick 400, the challenge ends in
                // LOST without an exit portal.
                if ((data.ticks >= ENTRY_TICKS || full) && !data.participants.isEmpty()) {
                    startFight(world);
                } else if (data.ticks >= ENTRY_TICKS) {
                    data.phase = Phase.LOST;
                }
            }
            case FIGHT -> {
                // After a restore, boss is null, so the saved UUID is looked up first.
                if (boss == null && data.bossUuid != null && world.method_14190(data.bossUuid) instanceof class_1309 living) {
                    boss = living;
                }
                if (boss == null) {
                    // Entities are not kept with a restored world, so the boss comes back.
                    spawnBoss(world);
                } else if (boss.method_29504()) {
                    win(world);
                } else if (data.ticks >= bossEntry.timeLimitTicks() || data.dead.containsAll(data.participants)) {
                    lose(world);
                }
            }
            case WON, LOST -> {
            }
        }
    }

    private void startFight(class_3218 world) {
        // With no boss entry, the challenge is lost at once but still opens the exit.
        if (bossEntry == null) {
            data.phase = Phase.LOST;
            openExit(world);
            return;
        }
        data.phase = Phase.FIGHT;
        data.ticks = 0;
        spawnBoss(world);
    }

    private void spawnBoss(class_3218 world) {
        // Below the full-party level, three participants give a party size of 3; at or above it,
        // the size is always MAX_PLAYERS.
        int partySize = isFullPartyScaled() ? MAX_PLAYERS : data.participants.size();
        boss = bossEntry.spawn(world, BOSS_SPAWN, level, partySize);
        // Saved so a restored challenge can find this boss rather than spawn another.
        data.bossUuid = boss.method_5667();
    }

    private void win(class_3218 world) {
        data.phase = Phase.WON;
        // Only players still in the world get the message and, if a winListener is set, their own
        // MythicEssenceReward roll for this level.
        for (class_3222 player : world.method_18456()) {
            player.method_43496(class_2561.method_43469("prominent.challenge.won", level));
            if (MythicChallengeHooks.winListener != null) {
                MythicChallengeHooks.winListener.onChallengeWin(player, MythicEssenceReward.roll(level, world.field_9229));
            }
        }
        openExit(world);
    }

    private void lose(class_3218 world) {
        data.phase = Phase.LOST;
        if (boss != null) boss.method_31472();
        for (class_3222 player : world.method_18456()) {
            player.method_43496(class_2561.method_43471("prominent.challenge.lost"));
        }
        openExit(world);
    }

    private void openExit(class_3218 world) {
        // The fallen come back to play to walk out.
        for (class_3222 player : world.method_18456()) {
            if (player.method_7325()) player.method_7336(class_1934.field_9215);
        }
        // Once the challenge is over, isPendingReturn is false for everyone and dead is emptied.
        data.dead.clear();
        data.pendingReturns.clear();
        ChallengePortalEntity portal = ProminentBaseEntities.CHALLENGE_PORTAL.method_5883(world);
        portal.method_5814(ARENA_ENTRY.field_1352, ARENA_ENTRY.field_1351, ARENA_ENTRY.field_1350);
        // The exit portal sits at the arena entry and leads to spawnPos.
        portal.initAsExit(spawnPos);
        world.method_8649(portal);
    }

    /**
     * Over and empty, or never entered.
     */
    public boolean shouldClose() {
        return (data.phase == Phase.WON || data.phase == Phase.LOST) && worldHandle.asWorld().method_18456().isEmpty();
    }

    /**
     * Sends whoever is left back to where the challenge was started and deletes the world.
     */
    public void close() {
        class_3218 world = worldHandle.asWorld();
        // A copy is walked because each teleport takes the player out of this world's player list.
        for (class_3222 player : new ArrayList<>(world.method_18456())) {
            if (player.method_7325()) player.method_7336(class_1934.field_9215);
            CurrentPlayerChallengeComponent.get(player).inChallenge = false;
            MythicChallengeTeleportHelper.teleportPlayerOut(player, server.method_30002(), spawnPos);
        }
        List<class_1297> left = new ArrayList<>();
        // Entities are gathered first and removed afterwards; players are skipped, since they were
        // already sent out above.
        world.method_27909().forEach(left::add);
        for (class_1297 entity : left) {
            if (!(entity instanceof class_3222)) entity.method_31472();
        }
        // The world is gone after this; restore copies the arena region again before reopening it.
        worldHandle.delete();
    }

    /**
     * A player who reconnects inside the challenge world.
     */
    public void onPlayerJoined(class_3222 player) {
        // Dropped from pendingReturns first, so isPendingReturn no longer asks for this player to
        // be summoned.
        data.pendingReturns.remove(player.method_5667());
        data.participants.add(player.method_5667());
        CurrentPlayerChallengeComponent.get(player).inChallenge = true;
    }

    /**
     * A player who leaves the game during the challenge is brought back when they return.
     */
    public void onPlayerDisconnected(class_3222 player) {
        // Leaving after WON or LOST records nothing, so the player is not brought back.
        if (data.phase == Phase.WAITING || data.phase == Phase.FIGHT) {
            data.pendingReturns.add(player.method_5667());
        }
    }

    public boolean isPendingReturn(UUID player) {
        return data.pendingReturns.contains(player);
    }

    /**
     * Teleports the player into the arena, then treats them as rejoined.
     */
    public void summonReturningPlayer(class_3222 player) {
        MythicChallengeTeleportHelper.teleportPlayerToArena(player, worldHandle.asWorld());
        onPlayerJoined(player);
    }

    /**
     * A participant died in the arena. During the fight the challenge takes the death itself: the
     * player watches the rest as a spectator (true). Before or after the fight the player is only
     * saved (false).
     */
    public boolean onDeathIntercepted(class_3222 player) {
        if (data.phase != Phase.FIGHT) return false;
        // During the fight, the player's health is set to method_6063(), the mode is switched to
        // spectator, and the UUID goes into dead so that tick can count the party out.
        player.method_6033(player.method_6063());
        player.method_7336(class_1934.field_9219);
        data.deadPlayer = player.method_5667();
        data.dead.add(player.method_5667());
        return true;
    }
}
