/*
 * Drives the game through its text commands. It writes a four-byte file as the arena template's
 * region, starts a level 10 challenge in creative, ticks, and restarts. It then checks that the
 * arena world's region folder holds a byte-for-byte copy of the template, and that a large hit
 * followed by a few ticks posts the win message.
 */
package garbevan.prominentbase;

import host.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start brings a running Mythic challenge back after a restart, its world holding the arena template's region, and it can be won. */
class ArenaStartTest {

    @Test
    void aRunningChallengeComesBackWithItsArena(@TempDir Path dir) throws Exception {
        Path template = dir.resolve("config/prominent/dimensions/challenge_arena/r.0.0.mca");
        Files.createDirectories(template.getParent());
        Files.write(template, new byte[] {1, 2, 3, 4});
        Game game = Game.start(dir);
        // The commands run in order, so the restart happens while the challenge is already
        // running. Three ticks after the restart let the reloaded world settle.
        for (String line : List.of("!gamemode creative", "!challenge 10", "!tick 401", "!restart", "!tick 3")) game.input(line);
        // The arena world is named by the path of its dimension key, and that path also names its
        // folder under saves/world/dimensions/prominent.
        String world = game.player.method_37908().method_27983().method_29177().method_12832();
        // The world name is the failure message, so a mismatch shows which folder was compared.
        assertArrayEquals(Files.readAllBytes(template), Files.readAllBytes(dir.resolve("saves/world/dimensions/prominent/" + world + "/region/r.0.0.mca")), world);
        // The win text must name level 10, the level the challenge was started at.
        for (String line : List.of("!damage zombie 1000000", "!tick 3")) game.input(line);
        assertTrue(String.join("\n", game.output()).contains("[chat] Mythic challenge level 10 won!"));
    }
}
