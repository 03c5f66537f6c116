/*
 * Server-side tests of how prom experience maps to visible level, max health and the /level
 * commands, on one shared game where each test adds its own player. Raw level n needs 100 + 20n
 * experience and is split at its midpoint into visible levels 2n + 1 and 2n + 2, topping out at
 * 65.
 */
package garbevan.prominent_talents;

import com.faux.customentitydata.api.CustomDataHelper;
import garbevan.prominent_talents.util.TalentTree;
import host.Game;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Server side of the level: the prom category's experience (prom.json: 100 + 20 per raw level) as visible level. */
class LevelTest {

    static final class_2960 PROM = new class_2960("puffish_skills", "prom");
    static Game game;
    static SkillsMod skills;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("game"));
        skills = SkillsMod.getInstance();
    }

    /** Sets the experience and lets the server tick until each player was refreshed once. */
    static void experience(class_3222 player, int total) {
        skills.setExperience(player, PROM, total);
        game.tick(20);
    }

    @Test
    void visibleLevelIsTwoPerRawLevelCappedAt65() {
        class_3222 player = game.addPlayer("Climber");
        experience(player, 49);
        // 49 is still below 50, the midpoint of raw level 0's 100.
        assertEquals(1, TalentTree.getServerPlayerLevel(player));
        experience(player, 50);
        assertEquals(2, TalentTree.getServerPlayerLevel(player), "second half of raw level 0");
        experience(player, 160);
        assertEquals(4, TalentTree.getServerPlayerLevel(player), "raw 1 starts at 100 and needs 120");
        // Each refresh stores the last total it saw in the player's persistent data under
        // prominence_lastPlayerXp.
        assertEquals(160, CustomDataHelper.getPersistentData(player).method_10550("prominence_lastPlayerXp"));

        experience(player, 1_000_000);
        assertEquals(65, TalentTree.getServerPlayerLevel(player));
        // 13120 experience reach raw level 32 (needing 740): the top of its first half is 13120 + 370 - 1.
        assertEquals(13489, skills.getExperience(player, PROM).orElseThrow(), "experience is clamped to the max level");
    }

    @Test
    void maxHealthGainsFourPerLevelHealingOnARiseKeepingTheRatioOnADrop() {
        class_3222 player = game.addPlayer("Sturdy");
        // 100 starts raw level 1, which is visible level 3, so max health becomes 20 + 4 * 3 = 32.
        experience(player, 100);
        assertEquals(20 + 4 * 3, player.method_6063());
        assertEquals(32, player.method_6032(), "a rise heals fully");
        player.method_6033(16);
        // Dropping to 0 means level 1 and a max of 24; 16 of 32 is half, so health becomes 12 of
        // 24.
        experience(player, 0);
        assertEquals(24, player.method_6063());
        assertEquals(12, player.method_6032(), "a drop keeps half health");
    }

    @Test
    void operatorCommandsSetReadResetAndUnlockLevels() {
        class_3222 player = game.addPlayer("Target");
        game.output();
        game.input("/level set Target 7");
        game.input("/level get Target");
        game.input("/level unlock_all_limits Target");
        // Sent a second time so that it hits the already-unlocked branch, which returns 0.
        game.input("/level unlock_all_limits Target");
        // Checked before the reset: 20 + 4 * 7 = 48.
        assertEquals(20 + 4 * 7, player.method_6063());
        game.input("/level reset Target");
        String out = String.join("\n", game.output());
        assertTrue(out.contains("Set Target to level 7"), out);
        // 13489 is the experience at the top of level 65, the same value the first test is clamped
        // to.
        assertTrue(out.contains("Target is level 7 (cap 65, all limits unlocked: false, experience cap 13489)"), out);
        assertTrue(out.contains("Lifted every level limit for Target"), out);
        assertTrue(out.contains("Target has every level limit lifted already"), out);
        assertTrue(out.contains("Reset the level of Target"), out);
        assertEquals(1, TalentTree.getServerPlayerLevel(player), "the stored level is cleared");
        assertEquals(20, player.method_6063(), "and the health bonus removed");
        game.tick(20);
        assertEquals(1, TalentTree.getServerPlayerLevel(player), "the next refresh keeps it reset");

        // 66 is one past the absolute max, so the argument parser rejects it before TalentTree is
        // called.
        game.input("/level set Target 66");
        assertTrue(String.join("\n", game.output()).contains("Integer must not be more than 65"));
    }
}
