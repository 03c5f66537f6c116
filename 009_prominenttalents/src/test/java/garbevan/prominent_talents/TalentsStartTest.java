/*
 * Checks that levels survive a respawn, a restart and an old save. Before the host runs, a veteran
 * player is given skill experience and an unlocked skill directly through SkillsMod. A script then
 * sets levels, kills and respawns Player, joins the veteran, restarts and reads levels back. The
 * assertions check the printed log and the veteran's spent points.
 */
package garbevan.prominent_talents;

import com.mojang.authlib.GameProfile;
import host.Game;
import host.Main;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start keeps levels on the player's saved data: a respawn, a save from before the Hasturian era, a restart. */
class TalentsStartTest {

    @Test
    void levelsOutliveARespawnAndARestartAndAnOldSaveMigratesOnce(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);
        class_2960 prom = new class_2960("puffish_skills", "prom");
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Veteran".getBytes(StandardCharsets.UTF_8));
        class_3222 veteran = new class_3222(game.server, game.server.method_30002(), new GameProfile(id, "Veteran"));
        // The 20000 experience and the one unlocked skill are written on the veteran and passed to
        // method_14577 before Main.run, forming the save that the later join migrates.
        SkillsMod.getInstance().setExperience(veteran, prom, 20_000);
        assertTrue(SkillsMod.getInstance().unlockSkill(veteran, prom, "agvajd6sywztz23q"));
        game.server.method_3760().method_14577(veteran);

        String typed = "/level set Player 7\n!tick 1\n!damage me 1000\n!respawn\n!tick 1\n"
                + "!join Veteran\n/level get Veteran\n/level set Veteran 60\n!restart\n!join Veteran\n/level get Veteran\n/level get Player\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        // (?s) lets .* span lines, so three lines must appear in this order: the death, the
        // respawn at 48 of 48 health, then the HUD's 48 / 48.
        assertTrue(printed.matches("(?s).*\\[chat] Player died\n.*\\[!] Player respawns \\(health 48\\.0/48\\.0\\)\n.*\\[hud] 48 / 48\n.*"),
                "the level's health bonus on the respawned player and its client: " + printed);
        assertTrue(printed.contains("[chat] Veteran is level 50 (cap 65"), "the old save cut to level 50: " + printed);
        assertEquals(0, SkillsMod.getInstance().getSpentPoints(veteran, prom).orElseThrow(), "its skill refunded");
        // Reading 60 back after the restart, rather than a level cut to 50 again, shows the
        // migration ran only at the first join.
        assertTrue(printed.contains("[chat] Veteran is level 60 (cap 65") && printed.contains("[chat] Player is level 7 (cap 65"),
                "levels read back after the restart, the migration not run again: " + printed);
    }
}
