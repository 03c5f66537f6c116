/*
 * Client-side integration tests on one started game with a local player. Each test sets the
 * server's experience in prom or a test artifact category and ticks so the sync reaches the
 * client. It then checks one of the following: TalentTree's client getters, chat and title output,
 * the rendered skills screen, the rich presence text or the debug commands. The player and game
 * are shared, so each test first sets the experience it relies on.
 */
package garbevan.prominent_talents;

import com.miteria.sdrp_expansion.SdrpExpansion;
import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.TalentTree;
import host.Game;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.client.SkillsClientMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The local player's level on the client: synced state, level-up effect, skills screen, presence, debug commands. */
class ClientLevelTest {

    static final class_2960 PROM = new class_2960("puffish_skills", "prom");
    static final class_2960 ARTIFACT = new class_2960("puffish_skills", "test_artifact");
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("game"));
    }

    /** Sets the local player's experience in a category and ticks until the server refreshed the player. */
    static void experience(class_2960 category, int total) {
        SkillsMod.getInstance().setExperience(game.player, category, total);
        // The sync packet is also handled within these ticks, since the tests read the client
        // getters right after this returns.
        game.tick(20);
    }

    /** The screen opened on a category and rendered with the mouse on the bar (small layout: x 229, y 53). */
    static class_332 screen(class_2960 category) {
        SkillsClientMod.getInstance().openScreen(Optional.of(category));
        class_332 context = new class_332(game.client);
        // (230, 54) is one pixel inside the bar's corner at (229, 53), so the bar's hover tooltip
        // is captured in context.tooltips.
        game.client.field_1755.method_47413(context, 230, 54, 0);
        // Closes the screen so that later ticks and tests run with no screen open; the returned
        // context keeps what was drawn.
        game.client.method_1507(null);
        return context;
    }

    static List<Integer> colors(class_332 context, String text) {
        // Returns one color per draw of exactly this text, in draw order; the assertions below
        // expect an outlined label to be drawn four times in black before its fill color.
        return context.texts.stream().filter(t -> t.text().equals(text)).map(t -> t.color()).toList();
    }

    @Test
    void theServerStateReachesTheClient() {
        // Level 4: raw level 1 (100 to 220), in its second half.
        experience(PROM, 160);
        assertEquals(4, TalentTree.getClientLevel());
        // No campaign limit applies in this game, so the cap equals the max level 65.
        assertEquals(65, TalentTree.getClientLevelCap());
        assertEquals(60, TalentTree.getXpToNextLevel(), "raw level 2 starts at 220");
    }

    @Test
    void aLevelRiseShowsChatTitleAndSound() {
        experience(PROM, 160);
        // Draining the output first leaves only the messages from the rise from 4 to 5, since 220
        // starts raw level 2.
        game.output();
        experience(PROM, 220);
        // The order is the chat line, then the title, the subtitle, and finally the sound at
        // volume 0.3 and pitch 1.0.
        assertEquals(List.of("[chat] You reached level 5!", "[title] \ue62d", "[subtitle] Level 5",
                "[sound] prominent_talents:level_up 0.3 1.0"), game.output());
        assertEquals(0xFF8825, game.client.field_1705.subtitle().method_10866().method_10973().method_27716());
        assertTrue(game.client.field_1705.subtitle().method_10866().method_10965(), "underlined");
        int[] ticks = game.client.field_1705.titleTicks();
        // The three values are the fade-in, stay and fade-out times in ticks.
        assertEquals(List.of(5, 60, 20), List.of(ticks[0], ticks[1], ticks[2]));
    }

    @Test
    void theSkillsScreenDrawsTheTalentBarInsteadOfItsOwn() {
        experience(PROM, 160);
        class_332 context = screen(PROM);
        List<Integer> outlined = List.of(0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF404040);
        assertEquals(outlined, colors(context, "Skills"));
        assertEquals(outlined, colors(context, "Points left:"));
        // "1" is the single talent point available at level 4, matching the tooltip below.
        assertEquals(List.of(0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFFFFFF55), colors(context, "1"), "yellow points");
        assertEquals(List.of(0xFFAA00), colors(context, "4"), "the level on its plate, not Pufferfish's green number");
        assertTrue(context.textures.stream().anyMatch(t -> t.id().toString().equals("prominent:textures/icon/class/level_plate.png")));
        assertEquals(List.of(List.of("Current level: 4", "Talent points: 1", "", "Next level gives a talent point")), context.tooltips);
    }

    @Test
    void otherCategoriesGetTheArtifactBarAndHeaders() {
        // Two levels of 50, and 20 into the third.
        experience(ARTIFACT, 120);
        class_332 context = screen(ARTIFACT);
        assertEquals(5, colors(context, "Artifact Upgrades").size());
        assertEquals(5, colors(context, "Upgrade points left").size());
        List<Integer> twos = colors(context, "2");
        // The first five draws of "2" belong to the points-left count; draws 5 to 9 are the
        // outlined artifact level.
        assertEquals(List.of(0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFFFF55), twos.subList(5, 10),
                "the outlined level, after the two points left");
        // 120 at 50 per level gives 2 levels plus 20 power toward the third; 7 is the artifact
        // category's max level.
        assertEquals(List.of(List.of("Artifact level: 2/7", "Artifact power: 20/50")), context.tooltips);
    }

    @Test
    void thePresenceStateShowsLevelAndItemLevel() {
        experience(PROM, 160);
        experience(ARTIFACT, 120);
        // The wait covers the refresh interval of ItemLevel.CLIENTSIDE_LEVEL, which picks up the
        // artifact's level 2 and skips prom.
        game.tick(200);
        assertEquals(2, ItemLevel.CLIENTSIDE_LEVEL, "the artifact's level, refreshed every 200 client ticks");
        // The presence template joins the talent level 4 with the item level 2.
        assertEquals("Level 4 | 2 Item Level", SdrpExpansion.fill(SdrpExpansion.stateTemplate()));
    }

    @Test
    void debugCommandsPrintTheClientStateAndReplayTheLevelUp() {
        experience(PROM, 160);
        game.output();
        game.input("/talents_debug progress");
        game.input("/talents_debug level_up");
        List<String> out = game.output();
        // There are ten bar cells because DebugCommands calls getProgressBar(10).
        assertEquals("[chat] Level 4 of 65, cap 65, 60 XP to the next level: " + "\u23f9".repeat(10), out.get(0));
        // level_up replays the effect for the level already held, 4, without any rise.
        assertEquals("[chat] You reached level 4!", out.get(1));
    }
}
