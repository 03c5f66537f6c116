/*
 * Checks server-side rules against one Game whose config folder holds a two-quest FTB Quests file,
 * in which MYTHIC depends on PREREQUISITE. The tests cover challenge wins, trade gating, quest and
 * task states, boss drops, delayed punishment of burst kills, combat tagging, per-dimension flight
 * and speed rules, locked dimensions and item levels, disarmed mining, skill-gated leaps,
 * obliterator rules and persistent player data. Most tests add a player with a new name, so
 * per-player state does not carry over. Shared config is changed in place, and the tests that
 * change it set it back, to empty lists or in a finally block, so later tests see the defaults.
 */
package garbevan.prominent;

import com.derelict.Derelict;
import com.faux.customentitydata.api.CustomDataHelper;
import com.github.mim1q.minecells.registry.MineCellsStatusEffects;
import com.miteria.combat_leap.CombatLeap;
import com.miteria.soulbinding.Soulbinding;
import garbevan.item_obliterator.fabric_quilt.ItemObliterator;
import garbevan.prominent.config.ItemLevels;
import garbevan.prominent.config.ServerConfig;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominent.utils.FTBQuestsUtils;
import garbevan.prominent.utils.FTBQuestsUtils.ProgressState;
import garbevan.prominent.utils.ObliteratorRules;
import garbevan.prominent.utils.PersistentPlayerData;
import garbevan.prominentbase.data.trade.TradeData;
import garbevan.prominentbase.data.trade.TradeGating;
import garbevan.prominentbase.mythicchallenge.MythicChallengeHooks;
import host.Game;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class ServerRulesTest {
    /**
     * Quest ids are used as written in quests.json below; PREREQUISITE has task 1111111111111111,
     * and MYTHIC has task 2222222222222222, which needs 3 progress.
     */
    static final String PREREQUISITE = "2070C70B2AB53F23";
    static final String MYTHIC = "3030011D88FE9091";
    static Game game;
    static class_3218 overworld;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("prominent");
        Files.createDirectories(dir.resolve("config/ftbquests/quests"));
        // The quest file has to exist before Game.start, so the quest data is read in when the
        // game starts.
        Files.writeString(dir.resolve("config/ftbquests/quests/quests.json"), """
                {"quests": [{"id": "%s", "tasks": [{"id": "1111111111111111"}]},
                            {"id": "%s", "dependencies": ["%s"], "tasks": [{"id": "2222222222222222", "max_progress": 3}]}]}
                """.formatted(PREREQUISITE, MYTHIC, PREREQUISITE));
        game = Game.start(dir);
        overworld = game.server.method_30002();
    }

    /**
     * Places the mob at 0.5, 64, 0.5 before adding it to the world, so every spawned mob starts at
     * the same point.
     */
    static class_1642 spawn(class_1299<class_1642> type, class_3218 world) {
        class_1642 mob = type.method_5883(world);
        mob.method_5814(0.5, 64, 0.5);
        world.method_8649(mob);
        return mob;
    }

    /**
     * Counts stacks of Barrel of Beer in the main inventory, not the number of items, so two
     * barrels merged into one stack count as 1.
     */
    static long barrels(class_3222 player) {
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(ItemRegistry.BARREL_OF_BEER)).count();
    }

    @Test
    void winningAChallengeGivesTheEssenceAndTheQuestOnceItsPrerequisiteIsDone() {
        class_3222 player = game.addPlayer("Champion");
        // The first win comes before PREREQUISITE is done, so it should hand over the 2 essences
        // and a chat line but not complete MYTHIC.
        MythicChallengeHooks.winListener.onChallengeWin(player, new class_1799(ItemRegistry.GLORY_ESSENCE, 2));
        assertFalse(FTBQuestsUtils.isQuestCompleted(player, MYTHIC));
        assertEquals(2, player.method_31548().method_5438(0).method_7947());
        assertTrue(game.output().stream().anyMatch(l -> l.startsWith("[chat > Champion] Challenge won! You receive 2 x ")));

        FTBQuestsUtils.completeQuest(player, PREREQUISITE);
        // The second win uses an empty stack, so only its quest effect is tested, now that the
        // prerequisite is done.
        MythicChallengeHooks.winListener.onChallengeWin(player, class_1799.field_8037);
        assertTrue(FTBQuestsUtils.isQuestCompleted(player, MYTHIC));
    }

    @Test
    void questGatedTradesOpenOnCompletedOrUnknownQuests() {
        class_3222 player = game.addPlayer("Trader");
        java.util.function.Function<String, TradeData> trade = quest ->
                new TradeData(0, List.of(), 0, List.of(), TradeData.TradeGroup.TRADE, -1, "", "", quest, "");
        assertFalse(TradeGating.isUnlocked(trade.apply(PREREQUISITE), player));
        // An id that is not in quests.json unlocks the trade instead of blocking it.
        assertTrue(TradeGating.isUnlocked(trade.apply("00000000000000FF"), player), "unknown quests fail open");
        FTBQuestsUtils.completeQuest(player, PREREQUISITE);
        assertTrue(TradeGating.isUnlocked(trade.apply(PREREQUISITE), player));
    }

    @Test
    void questStatesThroughTheFtbQuestsApi() {
        class_3222 player = game.addPlayer("Reader");
        assertEquals(ProgressState.LOCKED, FTBQuestsUtils.getQuestState(player, MYTHIC));
        // A numeric id that is not in the file gives NOT_FOUND, not LOCKED.
        assertEquals(ProgressState.NOT_FOUND, FTBQuestsUtils.getQuestState(player, 42L));
        // Finishing the only task of PREREQUISITE completes that quest, which in turn makes
        // MYTHIC's task available while MYTHIC stays unstarted.
        FTBQuestsUtils.completeTask(player, "1111111111111111");
        assertEquals(ProgressState.COMPLETED, FTBQuestsUtils.getQuestState(player, PREREQUISITE));
        assertEquals(ProgressState.AVAILABLE, FTBQuestsUtils.getTaskState(player, "2222222222222222"));
        assertTrue(FTBQuestsUtils.isQuestVisible(player, MYTHIC) && !FTBQuestsUtils.isQuestStarted(player, MYTHIC));
    }

    @Test
    void killingTheArachneOutsideChallengesGivesEachParticipantOneBoundBarrel() {
        class_3222 hunter = game.addPlayer("Hunter");
        class_3222 bystander = game.addPlayer("Bystander");
        // Two kills, yet each player ends with exactly one barrel, so the reward is given once per
        // player and not once per kill.
        for (int kill = 0; kill < 2; kill++) {
            class_1642 arachne = spawn(Derelict.ARACHNE, overworld);
            arachne.method_5643(overworld.method_48963().method_48802(hunter), 100);
        }
        assertEquals(1, barrels(hunter));
        // The bystander dealt no damage but still gets a barrel.
        assertEquals(1, barrels(bystander));
        assertTrue(hunter.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(ItemRegistry.BARREL_OF_BEER) && Soulbinding.isBoundTo(s, hunter)));
    }

    @Test
    void aBurstKillInAChallengeWorldTripsTheAttackerLater() {
        // The world name gets the mythic_challenge_ prefix plus a random suffix with underscores
        // in place of dashes, so each run gets a new challenge world.
        class_3218 arena = game.server.addWorld(class_5321.method_29179(class_7924.field_41223,
                new class_2960("prominent", "mythic_challenge_" + UUID.randomUUID().toString().replace("-", "_"))));
        class_3222 cheeser = game.addPlayer("Cheeser");
        FabricDimensions.teleport(cheeser, arena, new class_5454(new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        // The 60_000 hit is the burst kill, made inside the challenge world.
        spawn(class_1299.field_6051, arena).method_5643(arena.method_48963().method_48802(cheeser), 60_000);
        game.tick(59);
        assertFalse(cheeser.method_29504(), "not before 60 ticks");
        // 59 + 42 = 101 ticks after the kill, well past the 60-tick mark, the attacker is expected
        // to have died.
        game.tick(42);
        assertTrue(cheeser.method_29504());
    }

    @Test
    void bothSidesOfAPlayerFightAreTaggedInCombat() {
        class_3222 fighter = game.addPlayer("Fighter");
        class_3222 victim = game.addPlayer("Victim");
        class_1642 zombie = spawn(class_1299.field_6051, overworld);
        // The victim is hit by the zombie and the fighter hits the zombie, so both a player who
        // takes a hit and a player who deals one are tagged.
        victim.method_5643(overworld.method_48963().method_48812(zombie), 1);
        zombie.method_5643(overworld.method_48963().method_48802(fighter), 1);
        class_1293 tag = victim.method_6112(EffectRegistry.IN_COMBAT);
        // The tag runs 300 ticks, and the zombie, not being a player, gets none.
        assertEquals(300, tag.method_5584());
        assertTrue(fighter.method_6059(EffectRegistry.IN_COMBAT));
        assertFalse(zombie.method_6059(EffectRegistry.IN_COMBAT));
    }

    @Test
    void dimensionRulesTakeFlightAndCapSpeedEachTick() {
        // This is the live config, not a copy, so the changes below take effect on the next tick
        // and have to be undone at the end.
        ServerConfig config = ProminentLoader.Config;
        ServerConfig.DimensionSpeedLimit limit = new ServerConfig.DimensionSpeedLimit();
        limit.dimension = "minecraft:overworld";
        limit.max_speed = 0.5f;
        config.creative_flight_disabled_dimensions = List.of("minecraft:overworld");
        config.dimension_speed_limits = List.of(limit);
        class_3222 flyer = game.addPlayer("Flyer");
        // Both abilities are set to true and then sent to the player, so the next tick has to turn
        // both off.
        flyer.method_31549().field_7478 = flyer.method_31549().field_7479 = true;
        flyer.method_23669();
        game.tick(1);
        assertFalse(flyer.method_31549().field_7478 || flyer.method_31549().field_7479 || flyer.method_6128());
        // With the speed limit in place the movement attribute reads 0.05.
        assertEquals(0.05, flyer.method_26825(class_5134.field_23719), 1e-9);

        // Clearing both lists lets the next tick restore the attribute to 0.1, which shows the
        // rule is re-evaluated every tick and not applied once.
        config.creative_flight_disabled_dimensions = List.of();
        config.dimension_speed_limits = List.of();
        game.tick(1);
        assertEquals(0.1, flyer.method_26825(class_5134.field_23719), 1e-9);
    }

    @Test
    void lockedDimensionsAndItemLevelsStopUseAndBreaking() {
        class_3222 visitor = game.addPlayer("Visitor");
        ProminentLoader.InteractionConfig.locked_dimensions.add("minecraft:overworld");
        ProminentLoader.InteractionConfig.interactable_items.add("minecraft:arrow");
        ItemLevels.ItemDefinition bow = new ItemLevels.ItemDefinition();
        bow.item_id = "minecraft:bow";
        bow.level = 5;
        ProminentLoader.ItemLevelsConfig.items.add(bow);
        // The finally block removes the locked dimension and the level entry even when an
        // assertion fails, since these lists are shared with other tests.
        try {
            // In a locked dimension, using an item that is not in interactable_items gives
            // field_5814; the second item is expected to get a different result.
            assertEquals(class_1269.field_5814, use(visitor, class_1802.field_8528));
            assertNotEquals(class_1269.field_5814, use(visitor, class_1802.field_8107));
            class_2338 pos = new class_2338(5, 60, 5);
            overworld.method_8652(pos, class_2246.field_9987.method_9564(), 3);
            visitor.method_6122(class_1268.field_5808, class_1799.field_8037);
            // In the locked dimension, breaking the placed block with an empty hand is refused.
            assertFalse(visitor.field_13974.method_14266(pos));
            visitor.method_7336(class_1934.field_9220);
            // Creative mode skips the dimension lock; survival mode is restored straight after, so
            // the level check below runs in survival.
            assertNotEquals(class_1269.field_5814, use(visitor, class_1802.field_8528), "creative players pass");
            visitor.method_7336(class_1934.field_9215);

            // Unlocking the dimension separates the item-level rule from the dimension rule, so
            // the next denial and the level message come from the bow entry alone.
            ProminentLoader.InteractionConfig.locked_dimensions.clear();
            game.output();
            assertEquals(class_1269.field_5814, use(visitor, class_1802.field_8102));
            assertTrue(game.output().contains("[actionbar > Visitor] You need level 5 to use this."));
        } finally {
            ProminentLoader.InteractionConfig.locked_dimensions.clear();
            ProminentLoader.ItemLevelsConfig.items.clear();
        }
    }

    /**
     * Puts a new stack in the main hand and runs the use call through the player's interaction
     * manager, returning its result for comparison with field_5814.
     */
    static class_1269 use(class_3222 player, net.minecraft.class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.method_6122(class_1268.field_5808, stack);
        return player.field_13974.method_14256(player, player.method_37908(), stack, class_1268.field_5808);
    }

    @Test
    void disarmedPlayersMayStillBreakTheBypassBlocks() {
        // A block is registered under the moss_block id, so the bypass list can find it by that
        // id.
        class_2248 moss = class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", "moss_block"), new class_2248());
        class_3222 miner = game.addPlayer("Miner");
        miner.method_6092(new class_1293(MineCellsStatusEffects.DISARMED, 100));
        class_2338 mossPos = new class_2338(1, 60, 1);
        class_2338 rockPos = new class_2338(2, 60, 1);
        overworld.method_8652(mossPos, moss.method_9564(), 3);
        overworld.method_8652(rockPos, class_2246.field_9987.method_9564(), 3);
        // With the disarmed effect on, the rock position is expected to report true, with the
        // reason given in the message, while the moss block can still be broken and the rock
        // cannot.
        assertTrue(miner.method_21701(overworld, rockPos, class_1934.field_9215), "Mine Cells: disarmed");
        assertTrue(miner.field_13974.method_14266(mossPos));
        assertFalse(miner.field_13974.method_14266(rockPos));
    }

    @Test
    void theNoCombatLeapSkillDeniesTheLeap() {
        class_3222 leaper = game.addPlayer("Leaper");
        class_2960 prom = new class_2960("puffish_skills", "prom");
        // Before the skill is unlocked the leap succeeds; 100 experience in the prom tree is given
        // so the unlock can go through.
        assertTrue(CombatLeap.tryLeap(leaper, new class_1799(class_1802.field_8528), "slash"));
        SkillsMod.getInstance().setExperience(leaper, prom, 100);
        assertTrue(SkillsMod.getInstance().unlockSkill(leaper, prom, "agvajd6sywztz23q"));
        assertFalse(CombatLeap.tryLeap(leaper, new class_1799(class_1802.field_8528), "slash"));
    }

    @Test
    void obliteratorRulesAndPersistentDataApis() {
        // The list mixes a comment entry, a plain id and a !-prefixed regex, so parsing of all
        // three forms is tested.
        ItemObliterator.Config.blacklisted_items = List.of("// a comment", "minecraft:arrow", "!minecraft:.*_sword");
        ItemObliterator.Config.blacklisted_nbt = List.of("Enchantments");
        assertTrue(ObliteratorRules.isIdDisabled("minecraft:arrow"));
        assertTrue(ObliteratorRules.isStackDisabled(new class_1799(class_1802.field_8528)));
        // The second item is allowed as a plain stack, but it is disabled once it carries the
        // Enchantments key named in blacklisted_nbt.
        assertFalse(ObliteratorRules.isStackDisabled(new class_1799(class_1802.field_8102)));
        class_1799 enchanted = new class_1799(class_1802.field_8102);
        enchanted.method_7948().method_10569("Enchantments", 1);
        assertTrue(ObliteratorRules.isStackDisabled(enchanted));

        class_3222 player = game.addPlayer("Veteran");
        CustomDataHelper.getCustomData(player).method_10582("title", "hero");
        // Migration moves the key from the custom data into PersistentPlayerData and removes the
        // old copy, as the next two assertions check.
        PersistentPlayerData.migrateLegacyKeys(player, "title");
        assertEquals("hero", PersistentPlayerData.get(player).method_10558("title"));
        assertFalse(CustomDataHelper.getCustomData(player).method_10545("title"));
    }
}
