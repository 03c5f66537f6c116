/*
 * Runs the program from typed commands and checks the HUD lines it prints. Max health is set to
 * 4000 and absorption is given at amplifier 255, then the local player takes a hit of 500 and a
 * hit of 530, with a tick after each step. The expected output shows the numbers compacted.
 */
package com.miteria.drb_formatting;

import host.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start's health bar shows the server player's health, max health and absorption, compacted. */
class DrbFormattingStartTest {

    @Test
    void theBarShowsTheServerPlayersLargeHealthCompacted(@TempDir Path dir) throws Exception {
        // Amplifier 255 gives (255 + 1) × 4 = 1024 absorption, printed as "+1.02K". The first hit
        // of 500 leaves 524. The second hit of 530 uses up those 524, and the remaining 6 comes
        // off health, so 20 becomes 14.
        String typed = "/attribute Player minecraft:generic.max_health base set 4000\n/effect give Player minecraft:absorption 60 255\n!tick 1\n"
                + "!damage me 500\n!tick 1\n!damage me 530\n!tick 1\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[hud] 20 / 4.00K\n") && printed.contains("[hud] +1.02K\n"), printed);
        assertTrue(printed.matches("(?s).*\\[hud] \\+524\n.*\\(health 14\\.0/4000\\.0\\)\n.*\\[hud] 14 / 4\\.00K\n.*"), "absorption takes the hit first: " + printed);
    }
}
