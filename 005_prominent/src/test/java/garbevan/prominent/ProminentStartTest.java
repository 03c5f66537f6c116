/*
 * Seeds a temporary directory with legacy and current config files, then starts one game shared by
 * all tests. The tests check pre-launch copying, registrations and several commands. Because the
 * game and player are shared, tests that change state put it back: the tutorial phase returns to 0
 * and the skill tree is reset with zero experience. Most tests call game.output() first, so the
 * list compared afterwards holds only the lines their own input produced.
 */
package garbevan.prominent;

import garbevan.prominent.config.ServerConfig;
import garbevan.prominent.registry.AttributeRegistry;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominentbase.item.RewardDelivery;
import garbevan.prominentbase.mythicchallenge.MythicChallengeHooks;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffixHooks;
import garbevan.prominentbase.util.DelegatedUtils;
import com.github.mim1q.minecells.registry.MineCellsStatusEffects;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import garbevan.prominent.tutorial.PlayerTutorial;
import host.Game;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProminentStartTest {
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("prominent");
        // Two legacy files are seeded under config/prominent. The tooltip order has no current
        // copy. The combat_leap weapons file already exists at its current path with different
        // contents.
        Path config = Files.createDirectories(dir.resolve("config/prominent"));
        Files.createDirectories(config.resolve("client"));
        Files.writeString(config.resolve("client/attribute_tooltip_order.json5"), "{ \"old\": true }");
        Files.createDirectories(dir.resolve("config/combat_leap"));
        Files.writeString(dir.resolve("config/combat_leap/weapons.json5"), "{ \"kept\": true }");
        Files.writeString(config.resolve("combat_leap_weapons.json5"), "{ \"old\": true }");
        game = Game.start(dir);
    }

    @Test
    void preLaunchCopiesLegacyConfigsOnlyWhereNothingIsYet() throws Exception {
        // The legacy tooltip order is copied to the config root, while the existing combat_leap
        // file keeps its own contents.
        assertEquals("{ \"old\": true }", Files.readString(dir.resolve("config/attribute_tooltip_order.json5")));
        assertEquals("{ \"kept\": true }", Files.readString(dir.resolve("config/combat_leap/weapons.json5")));
        assertTrue(Files.exists(dir.resolve("config/prominent/client/attribute_tooltip_order.json5")), "the old file stays");
    }

    @Test
    void bootstrapRegistersConfigsRegistriesAndBridges() {
        assertTrue(Files.isRegularFile(dir.resolve("config/prominent/server.json5")));
        assertSame(ServerConfig.INSTANCE, ProminentLoader.Config);
        assertNotNull(ProminentLoader.ItemLevelsConfig);
        assertSame(ItemRegistry.BARREL_OF_BEER, class_7923.field_41178.method_10223(new class_2960("prominent", "barrel_of_beer")));
        assertSame(EffectRegistry.IN_COMBAT, class_7923.field_41174.method_10223(new class_2960("prominent", "in_combat")));
        assertSame(AttributeRegistry.TITAN_DAMAGE, class_7923.field_41190.method_10223(new class_2960("prominent", "titan_damage")));
        // These are the bridges delegated to the base module. The player passes the Skellak trade
        // check, and applying Disarmed leaves an effect whose read value is 25.
        assertTrue(DelegatedUtils.SKELLAK_TRADES_ALLOWED.test(game.player));
        DelegatedUtils.APPLY_DISARMED.accept(game.player);
        assertEquals(25, game.player.method_6112(MineCellsStatusEffects.DISARMED).method_5584());
        assertNotNull(MythicAffixHooks.cultistSpawner);
        assertNotNull(MythicChallengeHooks.winListener);
        assertTrue(RewardDelivery.deliverer.getClass().getName().contains("RelicRecoveryManager"), RewardDelivery.deliverer.getClass().getName());
    }

    @Test
    void reloadProminentReadsTheServerConfigAgain() throws Exception {
        // Rewriting server.json5 on disk before the command shows the reload reads the file again.
        // Earlier output is discarded first, so only the two feedback lines remain.
        Files.writeString(dir.resolve("config/prominent/server.json5"), "{ \"creative_flight_disabled_dimensions\": [\"minecraft:the_nether\"] }");
        game.output();
        game.input("/reload_prominent Player");
        assertEquals(List.of("minecraft:the_nether"), ProminentLoader.Config.creative_flight_disabled_dimensions);
        assertEquals(List.of("[chat] Prominent configs reloaded.", "[chat] Prominent configs reloaded."), game.output(),
                "the source's feedback, then the named player's");
    }

    @Test
    void questBookOpensForTheSourceOrTheNamedPlayer() {
        for (String command : List.of("/questbook", "/ftbquests open_book Player")) {
            // The screen is cleared before each command, so the instance check passes only if that
            // command opened the quest screen.
            game.client.method_1507(null);
            game.input(command);
            assertInstanceOf(QuestScreen.class, game.client.field_1755, command);
        }
        game.output();
        // An unknown name must answer with exactly the one no-player chat line.
        game.input("/ftbquests open_book Nobody");
        assertEquals(List.of("[chat] No player was found"), game.output());
    }

    @Test
    void rackWeaponOnlyInTutorialPhaseTwo() {
        class_3222 player = game.player;
        // In phase 0 the command leaves the selected slot empty. In phase 2 it fills that slot and
        // puts 16 arrows in slot 9. The phase goes back to 0 at the end because the player is
        // shared.
        PlayerTutorial.setPhase(player, 0);
        game.input("/rackweapon 3");
        assertTrue(player.method_31548().method_5438(player.method_31548().field_7545).method_7960());

        PlayerTutorial.setPhase(player, 2);
        game.input("/rackweapon 3");
        assertSame(class_1802.field_8102, player.method_31548().method_5438(player.method_31548().field_7545).method_7909());
        assertEquals(16, player.method_31548().method_5438(9).method_7947(), "16 arrows in the first free main slot");
        PlayerTutorial.setPhase(player, 0);
    }

    @Test
    void theLeapKeyLeapsUntilTheNoCombatLeapEffectOrSkill() {
        // The skill category that the unlock, the resets and the experience calls below all use.
        class_2960 prom = new class_2960("puffish_skills", "prom");
        game.output();
        // The expected results, in order: a plain leap, a client skip while the effect lasts, a
        // leap once it is cleared, then a client skip after the skill is unlocked by command.
        for (String line : List.of("!leap", "/effect give Player prominent:no_combat_leap_speed 4", "!tick 1", "!leap",
                "/effect clear Player prominent:no_combat_leap_speed", "!tick 1", "!leap",
                "/puffish_skills skills unlock Player puffish_skills:prom agvajd6sywztz23q", "!leap")) game.input(line);
        // The reset and one tick let the client see the skill removed before it is unlocked again
        // directly through SkillsMod.
        SkillsMod.getInstance().resetSkills(game.player, prom);
        game.input("!tick 1");
        SkillsMod.getInstance().setExperience(game.player, prom, 100);
        assertTrue(SkillsMod.getInstance().unlockSkill(game.player, prom, "agvajd6sywztz23q"));
        game.input("!leap"); // before the client hears of the skill (no typed line comes between): the server's gate
        SkillsMod.getInstance().resetSkills(game.player, prom);
        // The reset with zero experience leaves the skill locked for other tests on the shared
        // player.
        SkillsMod.getInstance().setExperience(game.player, prom, 0);
        // Tick lines are filtered out and the velocity suffix is cut, so only the leap outcomes
        // are compared.
        assertEquals(List.of("[!] Player leaps", "[!] Player's client skips the leap", "[!] Player leaps", "[!] Player's client skips the leap",
                "[!] the server refuses Player's leap"), game.output().stream().filter(line -> line.startsWith("[!]") && !line.contains("ticked"))
                .map(line -> line.replaceAll(": velocity .*", "")).toList());
    }

    @Test
    void otherCommandsAnswer() {
        game.output();
        // Each of the three commands must answer with exactly one chat line, in the order typed.
        game.input("/prominent:skip_quest_timers");
        game.input("/eventphase Player hasturian_era");
        game.input("/enteringanimation Player");
        assertEquals(List.of("[chat] Skipped active quest timers.", "[chat] Moved Player to the Hasturian era.",
                "[chat] Playing the entering animation for Player."), game.output());
        assertTrue(DelegatedUtils.IS_IN_HASTURIAN_ERA.test(game.player), "the era check through the base module's bridge");
    }
}
