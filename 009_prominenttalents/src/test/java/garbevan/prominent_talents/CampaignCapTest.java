/*
 * Integration tests of the campaign cap on one started game, whose limits file names chapter_one
 * at level 3 and an advancement that does not exist at level 9. All tests share the server and the
 * config, so each one adds its own player. The tests cover a reload applying the limits
 * immediately, gains cut at the cap with a single warning, and the unlock flag lifting every
 * limit.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.util.TalentTree;
import host.Game;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Campaign caps from config/prominent/level/limits.json: level 3 stays the cap until chapter_one is done. */
class CampaignCapTest {

    static final class_2960 PROM = new class_2960("puffish_skills", "prom");
    static final class_2960 CHAPTER_ONE = new class_2960("prominent_talents_test", "chapter_one");
    static Game game;
    static SkillsMod skills;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("game");
        game = Game.start(dir);
        skills = SkillsMod.getInstance();
        // The limits are written after the game has started, so the /reload that follows is what
        // loads them.
        Files.writeString(dir.resolve("config/prominent/level/limits.json"),
                "{\"limits\": {\"3\": \"prominent_talents_test:chapter_one\", \"9\": \"prominent_talents_test:no_such_advancement\"}}");
        game.input("/reload");
    }

    static int experience(class_3222 player) {
        // orElseThrow fails the test if the player has no prom category.
        return skills.getExperience(player, PROM).orElseThrow();
    }

    static void kill(String player) {
        // A zombie kill gives 10 prom experience through addExperience, so unlike setExperience it
        // passes through the cap mixin.
        game.input("!spawn zombie");
        game.input("!damage zombie 100 player_attack " + player);
    }

    @Test
    void reloadReadsTheLimitsAndClampsPlayersAtOnce() throws Exception {
        class_3222 player = game.addPlayer("Ahead");
        Path file = Path.of(garbevan.prominent_talents.config.Config.getFile());
        // The current limits are saved and emptied so that 300 can reach level 6 uncapped: 220
        // starts raw level 2, which needs 140, and 80 in is past its midpoint of 70. The limits
        // are then restored, so the reload must clamp a player who is already past the cap.
        String limits = Files.readString(file);
        Files.writeString(file, "{\"limits\": {}}");
        game.input("/reload");
        skills.setExperience(player, PROM, 300);
        game.tick(20);
        assertEquals(6, TalentTree.getServerPlayerLevel(player));

        Files.writeString(file, limits);
        game.input("/reload");
        assertEquals(3, TalentTree.getServerPlayerLevel(player), "no tick or rejoin needed");
        assertEquals(159, experience(player), "the top of level 3: raw 1 starts at 100, half of 120 is 60");
    }

    @Test
    void gainsPastTheCapAreCutWithOneWarningUntilTheAdvancementIsDone() {
        class_3222 player = game.addPlayer("Capped");
        // 150 is inside level 3, which spans 100 to 159, so the two kills, which would give 160
        // and then 169, are each cut back to 159.
        skills.setExperience(player, PROM, 150);
        game.output();
        kill("Capped");
        kill("Capped");
        assertEquals(159, experience(player));
        List<String> warnings = game.output().stream().filter(line -> line.contains("locked")).toList();
        // The second cut gain prints nothing, so the warning is rate-limited per player rather
        // than sent on each cut.
        assertEquals(List.of("[chat > Capped] Level 4 is locked. Progress the campaign to level further."), warnings,
                "one warning per 30 minutes");
        assertEquals(3, TalentTree.getCurrentCampaignLevelCapForCommand(player));

        // Completes chapter_one by granting its "finished" criterion, which lifts the level 3
        // limit.
        player.method_14236().method_12878(game.server.method_3851().method_12896(CHAPTER_ONE), "finished");
        kill("Capped");
        // 159 + 10 = 169 now passes uncut, and with the level 9 limit skipped the cap reads 65,
        // the max level.
        assertEquals(169, experience(player), "the next limit names an unknown advancement, which counts as done");
        assertEquals(65, TalentTree.getCurrentCampaignLevelCapForCommand(player));
    }

    @Test
    void theUnlockFlagLiftsEveryLimit() {
        class_3222 player = game.addPlayer("Free");
        // Returns true because this call is the one that sets the flag.
        assertTrue(TalentTree.unlockAllCampaignLimits(player));
        skills.setExperience(player, PROM, 300);
        game.tick(20);
        assertEquals(6, TalentTree.getServerPlayerLevel(player));
        // 300 stays whole even though level 6 is above the level 3 limit.
        assertEquals(300, experience(player));
    }
}
