/*
 * Checks kill experience in the prom category under the entries of xp_reductions.json, on a fresh
 * game of its own. The cases are: defaults written at start, no match leaving a zombie's 10, only
 * the first of two matching entries applying, and a base override. Experience accumulates across
 * the three kills, so each assertion checks a running total.
 */
package garbevan.prominent_talents;

import host.Game;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Per-mob kill experience from config/prominent/level/xp_reductions.json; a zombie kill gives 10 in prom.json. */
class KillXpTest {

    @Test
    void matchingEntriesMultiplyOrOverrideKillExperience() throws Exception {
        Path dir = Files.createTempDirectory("game");
        Game game = Game.start(dir);
        class_3222 player = game.player;
        class_2960 prom = new class_2960("puffish_skills", "prom");
        Path file = dir.resolve("config/prominent/level/xp_reductions.json");
        assertTrue(Files.readString(file).contains("\"entity\": \"minecraft:warden\""), "defaults written");

        game.input("!spawn zombie");
        game.input("!damage zombie 100 player_attack me");
        assertEquals(10, SkillsMod.getInstance().getExperience(player, prom).orElseThrow(), "no entry: unchanged");

        Files.writeString(file, "{\"reductions\": [{\"entity\": \"minecraft:zombie\", \"xp_mult\": 0.5},"
                + " {\"entity\": \"minecraft:zombie\", \"xp_mult\": 0.0}]}");
        game.input("/reload");
        game.input("!spawn zombie");
        game.input("!damage zombie 100 player_attack me");
        // 10 + 10 * 0.5 = 15; the later 0.0 entry would have left the total at 10, so only the
        // first match is used.
        assertEquals(15, SkillsMod.getInstance().getExperience(player, prom).orElseThrow(), "the first match multiplies");

        Files.writeString(file, "{\"reductions\": [{\"entity\": \"minecraft:zombie\", \"base_xp_override\": true, \"base_xp\": 40}]}");
        game.input("/reload");
        game.input("!spawn zombie");
        game.input("!damage zombie 100 player_attack me");
        // 15 + 40 = 55: with base_xp_override true, base_xp replaces the zombie's 10 instead of
        // scaling it.
        assertEquals(55, SkillsMod.getInstance().getExperience(player, prom).orElseThrow(), "an override replaces it");
    }
}
