/*
 * Exercises Mythic challenges on one in-process Game that is started once and shared by every
 * test. The tests cover portal entry, the scaled boss fight, winning and leaving with a mount, the
 * entry rules, deaths and totems, saving across a restart, the essence roll config, and Iris
 * pipeline choice. createWithPortal builds challenges the way the API does. Because the server and
 * its default player carry over between tests, tests reset the global hooks and files they change
 * before they finish.
 */
package garbevan.prominentbase;

import garbevan.prominentbase.entity.nonliving.ChallengePortalEntity;
import garbevan.prominentbase.mythicchallenge.CurrentPlayerChallengeComponent;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;
import garbevan.prominentbase.mythicchallenge.MythicChallengeHooks;
import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;
import garbevan.prominentbase.mythicchallenge.MythicEssenceReward;
import garbevan.prominentbase.mythicchallenge.MythicScalingConfig;
import garbevan.prominentbase.mythicchallenge.utils.MythicChallengeTeleportHelper;
import garbevan.prominentbase.registry.ProminentBaseEntities;
import garbevan.prominentbase.registry.ProminentBaseItems;
import garbevan.prominentbase.util.DelegatedUtils;
import host.Game;
import net.irisshaders.iris.pipeline.PipelineManager;
import net.irisshaders.iris.shaderpack.DimensionId;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class MythicChallengeTest {

    static Game game;
    static Path dir;

    @BeforeAll
    static void start(@TempDir Path gameDir) {
        dir = gameDir;
        game = Game.start(gameDir);
    }

    /**
     * Read from the current server's scoreboard on every call, so it still points at the live
     * component after game.restart().
     */
    static MythicChallengesComponent challenges() {
        return MythicChallengesComponent.KEY.get(game.server.method_3845());
    }

    /** A challenge made as its API does (off-thread region copy, then on the server thread), with its entry portal beside the player. */
    static MythicChallenge createWithPortal(class_3222 initPlayer, int level) throws InterruptedException {
        // createChallengeAsync reports through a callback that may run on another thread, so the
        // result goes into an AtomicReference.
        AtomicReference<MythicChallenge> created = new AtomicReference<>();
        // A random uuid per call keeps challenges from different tests apart. The start spot is y
        // 64, and leaving later puts the player at y 65.
        challenges().createChallengeAsync(UUID.randomUUID(), new class_2338(5, 64, 5), initPlayer.method_5667(), level, null, null, created::set);
        // Polls at most 200 times, sleeping 5 ms and ticking once on each pass, so the copy has
        // about a second and 200 ticks to finish. If it has not finished, created.get() below is
        // still null and throws.
        for (int i = 0; i < 200 && created.get() == null; i++) {
            Thread.sleep(5);
            game.tick(1);
        }
        class_3218 overworld = game.server.method_30002();
        // The portal goes one block along x from the player, close enough that the tests see
        // players pass through after one tick.
        ChallengePortalEntity portal = ProminentBaseEntities.CHALLENGE_PORTAL.method_5883(overworld);
        portal.method_5814(initPlayer.method_23317() + 1, initPlayer.method_23318(), initPlayer.method_23321());
        overworld.method_8649(portal);
        // Ties the portal to the new challenge and to its initiator; the entry test shows that the
        // initiator's party decides who else may go in.
        portal.initAsEntry(created.get().uuid, initPlayer.method_5667());
        return created.get();
    }

    @Test
    void enterFightWinAndLeaveWithTheMount() throws Exception {
        class_3222 player = game.addPlayer("Hero");
        player.method_7336(class_1934.field_9220);
        class_1498 horse = class_1299.field_6139.method_5883(player.method_37908());
        horse.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        player.method_37908().method_8649(horse);
        // Seats the player on the horse, so the test can check that the mount follows through both
        // portals.
        player.method_5804(horse);
        List<class_1799> rewards = new ArrayList<>();
        // Collects each essence stack handed out on a win. The hook is reset to null at the end of
        // the test.
        MythicChallengeHooks.winListener = (winner, essence) -> rewards.add(essence);

        MythicChallenge challenge = createWithPortal(player, 16);
        // Drains earlier output, so the party-scaling message is looked for only in what this
        // entry prints.
        game.output();
        game.tick(1);
        class_3218 arena = challenge.worldHandle.asWorld();
        assertSame(arena, player.method_37908(), "through the entry portal");
        assertEquals(MythicChallenge.ARENA_ENTRY.field_1351, player.method_23318());
        assertSame(arena, horse.method_37908(), "the mount comes along");
        // While in the arena, the mount carries a tag tied to its rider's uuid; after the exit the
        // tag is gone.
        assertTrue(horse.method_5752().contains(MythicChallengeTeleportHelper.getMountTag(player.method_5667())));
        assertTrue(String.join("\n", game.output()).contains("From level 16 on, the boss is scaled for a full party of 5"));

        // After ENTRY_TICKS the fight has begun and the boss can be found in the arena by its
        // saved uuid.
        game.tick(MythicChallenge.ENTRY_TICKS);
        class_1309 boss = (class_1309) arena.method_14190(challenge.data.bossUuid);
        MythicScalingConfig config = MythicScalingConfig.get();
        // The expected value is recomputed from the same config with level 16, 60 seconds and a
        // party of 5, allowing 1 point of difference.
        assertEquals(config.targetBossHp(16, 60, 5, 1), boss.method_6063(), 1.0, "health for a full party at level 16 over 60 s");
        // The checked attribute is a base of 3.0 times bossDamageMult for the same level and
        // party.
        assertEquals(3.0 * config.bossDamageMult(16, 5, 1), boss.method_26825(class_5134.field_23721), 1e-6);
        assertEquals(boss.method_6063(), boss.method_6032());

        // Float.MAX_VALUE with the player as the source kills the boss. Two ticks later the phase
        // is WON and exactly one essence roll has gone to the winner.
        boss.method_5643(arena.method_48963().method_48802(player), Float.MAX_VALUE);
        game.tick(2);
        assertEquals(MythicChallenge.Phase.WON, challenge.data.phase);
        assertEquals(1, rewards.size(), "the winner's essence roll");
        // The exit portal opens at the arena entry, where the player stands.
        game.tick(1);
        assertSame(game.server.method_30002(), player.method_37908(), "out through the exit portal");
        assertEquals(65.0, player.method_23318(), "one block above the spot the challenge was started from");
        assertSame(game.server.method_30002(), horse.method_37908());
        assertFalse(horse.method_5752().contains(MythicChallengeTeleportHelper.getMountTag(player.method_5667())));
        // One more tick with the arena empty removes the challenge and unloads its world.
        game.tick(1);
        assertNull(challenges().getChallenge(challenge.uuid), "closed once empty");
        assertNull(game.server.method_3847(arena.method_27983()), "its world is gone");
        MythicChallengeHooks.winListener = null;
    }

    @Test
    void entryNeedsCreativeOrTheEraAndTheInitiatorsParty() throws Exception {
        class_3222 initiator = game.addPlayer("Leader");
        // The initiator has not been switched to creative and the era predicate is still false, so
        // the portal must refuse them.
        MythicChallenge challenge = createWithPortal(initiator, 10);
        game.tick(1);
        assertSame(game.server.method_30002(), initiator.method_37908(), "a survival player before the Hasturian era stays");

        // With the era on for everyone, only party membership can still keep a player out.
        DelegatedUtils.IS_IN_HASTURIAN_ERA = p -> true;
        var parties = xaero.pac.common.server.api.OpenPACServerAPI.get(game.server).getPartyManager();
        // The initiator now owns a party; the outsider is never added to it.
        parties.createPartyForOwner(initiator);
        class_3222 outsider = game.addPlayer("Outsider");
        // The outsider is moved to the initiator's spot, so only the party rule separates the two.
        outsider.method_5814(initiator.method_23317(), initiator.method_23318(), initiator.method_23321());
        game.tick(1);
        assertSame(challenge.worldHandle.asWorld(), initiator.method_37908());
        assertSame(game.server.method_30002(), outsider.method_37908(), "not in the initiator's party");
        // Restored before the close, so later tests see the default era check again.
        DelegatedUtils.IS_IN_HASTURIAN_ERA = p -> false;
        // closeChallenge returns players at once, with no tick in between.
        challenges().closeChallenge(challenge.uuid);
        assertSame(game.server.method_30002(), initiator.method_37908(), "a closed challenge sends its players back");
    }

    @Test
    void deathInTheArenaIsInterceptedAndTrippingSkipsTheTotem() throws Exception {
        class_3222 player = game.addPlayer("Fallen");
        player.method_7336(class_1934.field_9220);
        MythicChallenge challenge = createWithPortal(player, 1);
        game.tick(1);
        // The game mode changes after entry, since creative was what let this player in.
        player.method_7336(class_1934.field_9215);
        class_3218 arena = challenge.worldHandle.asWorld();

        // Before the fight phase, a lethal hit leaves the player at 1 health with three effects,
        // and the player does not become a spectator.
        player.method_5643(arena.method_48963().method_48830(), 1000);
        assertEquals(1.0f, player.method_6032(), "before the fight the player is only saved");
        assertTrue(player.method_6059(class_1294.field_5924) && player.method_6059(class_1294.field_5898) && player.method_6059(class_1294.field_5918));

        // In FIGHT, the same hit makes the player a spectator at full health with all effects
        // cleared. With no one left standing, the next tick sets the phase to LOST.
        game.tick(MythicChallenge.ENTRY_TICKS);
        assertEquals(MythicChallenge.Phase.FIGHT, challenge.data.phase);
        player.method_5643(arena.method_48963().method_48830(), 1000);
        assertTrue(player.method_7325(), "in the fight the challenge takes the death: a spectator");
        assertEquals(player.method_6063(), player.method_6032());
        assertTrue(player.method_6088().isEmpty());
        game.tick(1);
        assertEquals(MythicChallenge.Phase.LOST, challenge.data.phase, "no one left standing");
        // Three ticks after the loss, the player is no longer a spectator.
        game.tick(3);
        assertFalse(player.method_7325());

        // Outside any challenge, a zombie with a totem in hand dies from a tripped_and_fell hit,
        // and the totem is still held.
        class_1642 zombie = class_1299.field_6051.method_5883(game.server.method_30002());
        game.server.method_30002().method_8649(zombie);
        zombie.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
        // The key is built from the damage-type registry and the mod's id, so the hit carries that
        // damage type.
        class_5321<net.minecraft.class_8110> tripped = class_5321.method_29179(class_7924.field_42534, new class_2960("prominent", "tripped_and_fell"));
        zombie.method_5643(zombie.method_48923().method_48795(tripped, null), 1000);
        assertTrue(zombie.method_29504(), "tripping over never uses a totem");
        assertFalse(zombie.method_6047().method_7960());
    }

    @Test
    void theStartShowsATotemInHandSavingAPlayerInTheFightButNotFromATrip() {
        // Clears earlier output, so the lines searched below come only from these commands.
        game.output();
        // At x 500, away from earlier tests, a level 1 challenge is started and ticked one past
        // entry. The player is then put in survival and takes 1000 damage with a totem swapped
        // into the offhand, then 1000 tripping damage with a second totem in hand.
        for (String line : List.of("!move me 500 64 0", "!gamemode creative", "!challenge 1", "!tick " + (MythicChallenge.ENTRY_TICKS + 1), "!gamemode survival",
                "!give minecraft:totem_of_undying", "!swap", "!damage me 1000", "!give minecraft:totem_of_undying",
                "!damage me 1000 prominent:tripped_and_fell", "!tick 4")) {
            game.input(line);
        }
        String printed = String.join("\n", game.output());
        // Health 1.0/20.0 shows the offhand totem saved the player during the fight.
        assertTrue(printed.contains("[!] generic damage 1000.0 to Player: taken (health 1.0/20.0)"), "the offhand's totem: " + printed);
        // Health 20.0/20.0 with a lost challenge shows the challenge, not the totem, took the
        // tripping death.
        assertTrue(printed.contains("[!] prominent:tripped_and_fell damage 1000.0 to Player: taken (health 20.0/20.0)")
                && printed.contains("[chat] Mythic challenge lost"),
                "the challenge takes the death, the totem is skipped: " + printed);
        // The second totem is still in the main hand, so it was never used.
        assertTrue(game.player.method_6047().method_31574(class_1802.field_8288));
    }

    @Test
    void challengesAreSavedAndRestoredAcrossARestart() throws Exception {
        // Uses the shared default player, the one that rejoins after the restart.
        game.player.method_7336(class_1934.field_9220);
        MythicChallenge challenge = createWithPortal(game.player, 7);
        // One tick past ENTRY_TICKS, so the challenge is saved in FIGHT.
        game.tick(MythicChallenge.ENTRY_TICKS + 1);
        // Only the world key is kept, because the new server has its own world objects; the check
        // below looks the key up again.
        class_5321<net.minecraft.class_1937> arenaKey = challenge.worldHandle.asWorld().method_27983();

        // After the restart, challenges() reads the component from the new server.
        game.restart();
        MythicChallenge again = challenges().getChallenge(challenge.uuid);
        assertEquals(7, again.level);
        assertEquals(MythicChallenge.Phase.FIGHT, again.data.phase);
        assertEquals(challenge.data.participants, again.data.participants);
        assertSame(game.server.method_3847(arenaKey), again.worldHandle.asWorld(), "its world open on the new server");
        class_3222 player = game.player;
        assertSame(again.worldHandle.asWorld(), player.method_37908(), "it joins where it was saved, in the arena");
        // A player loaded straight into the arena is not waiting to be sent back.
        assertFalse(again.isPendingReturn(player.method_5667()));
        game.tick(3);
        // A few ticks after the restart, the boss is found again by its saved uuid.
        assertNotNull(again.worldHandle.asWorld().method_14190(again.data.bossUuid), "the boss comes back with the world");
        challenges().closeChallenge(challenge.uuid);

        // A spectator flagged as in a challenge leaves and rejoins under the same name. The flag
        // comes back with the player, and because the challenge closed meanwhile, the player is no
        // longer a spectator.
        player.method_7336(class_1934.field_9219);
        CurrentPlayerChallengeComponent.get(player).inChallenge = true;
        game.leave(player);
        class_3222 back = game.addPlayer("Player");
        assertTrue(CurrentPlayerChallengeComponent.get(back).inChallenge, "read back with the player");
        assertFalse(back.method_7325(), "a spectator of a challenge that closed while away plays on when it joins again");
    }

    @Test
    void essenceRollFollowsTheScalingConfig() throws Exception {
        // The test overwrites the startup file with two drops and reloads it through register().
        Path file = dir.resolve("config/prominent/mythic_scaling.json5");
        assertTrue(Files.isRegularFile(file), "written with its defaults when ProminentBase starts");
        // Hourglass from level 5 at chance 1 with count 2, and an unknown item from level 20 at
        // chance 1.
        Files.writeString(file, "{ \"essence_drops\": [ {\"item\": \"prominent:hourglass\", \"min_level\": 5, \"chance\": 1, \"count\": 2},"
                + " {\"item\": \"prominent:nothing\", \"min_level\": 20, \"chance\": 1} ] }");
        MythicScalingConfig.register();
        // Seeded with 1, so the rolls repeat on every run.
        class_5819 random = class_5819.method_43049(1);
        // Level 4 is below both min_level values, so the roll is empty.
        assertTrue(MythicEssenceReward.roll(4, random).method_7960(), "below every min_level");
        // At level 12 only the hourglass entry qualifies, giving a stack of 2.
        class_1799 essence = MythicEssenceReward.roll(12, random);
        assertEquals(ProminentBaseItems.HOURGLASS, essence.method_7909());
        assertEquals(2, essence.method_7947());
        // At level 25 both entries qualify and the roll is empty; the assertion message ties this
        // to the unknown item.
        assertTrue(MythicEssenceReward.roll(25, random).method_7960(), "an unknown item gives nothing");
        // Deleting the file and reloading keeps the edited drops out of later tests.
        Files.delete(file);
        MythicScalingConfig.register();
    }

    @Test
    void irisGetsTheEndOrNetherPipelineForProminentDimensions() {
        // The test expects mythic_challenge_0 and unholy_prison to get End pipelines and
        // vaaz_assault_i_1 a Nether one, while any other prominent id is passed through unchanged.
        PipelineManager pipelines = new PipelineManager();
        assertEquals(DimensionId.END, pipelines.preparePipeline(new NamespacedId("prominent", "mythic_challenge_0")).dimension());
        assertEquals(DimensionId.END, pipelines.preparePipeline(new NamespacedId("prominent", "unholy_prison")).dimension());
        assertEquals(DimensionId.NETHER, pipelines.preparePipeline(new NamespacedId("prominent", "vaaz_assault_i_1")).dimension());
        NamespacedId other = new NamespacedId("prominent", "elsewhere");
        assertEquals(other, pipelines.preparePipeline(other).dimension());
    }
}
