/*
 * Drives a scripted session through Main.run and checks its log for two things. A level 16 Mythic
 * challenge lets in Walker, who is put in the typed player's party, and Ally, who is made an ally,
 * but not Stranger. Walker falls during the challenge, leaves, and after the win rejoins in
 * survival at full health.
 */
package garbevan.prominentbase;

import host.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows a Mythic challenge's entry portal taking the initiator's party and allies, and a fallen spectator who rejoins. */
class PartyStartTest {

    @Test
    void thePortalTakesMembersAndAlliesAndARejoiningSpectatorPlaysOn(@TempDir Path dir) throws Exception {
        // Three players join and are tied to the typed player as party member, ally and no one.
        // All go creative before the challenge starts. The typed player and Walker then switch to
        // survival, and Walker takes lethal damage and leaves. The huge damage to the zombie comes
        // before the "won" line that the last assertion expects. Walker then rejoins.
        String typed = "!join Walker\n!join Ally\n!join Stranger\n!party me Walker\n!ally me Ally\n"
                + "!gamemode creative\n!gamemode creative Walker\n!gamemode creative Ally\n!gamemode creative Stranger\n!challenge 16\n!tick 2\n"
                + "!gamemode survival\n!gamemode survival Walker\n!tick 400\n!damage Walker 1000\n!look Walker\n!leave Walker\n"
                + "!damage zombie 100000000\n!tick 3\n!join Walker\n!look Walker\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Main.run reads the lines until the reader ends. The PrintStream autoflushes in UTF-8, so
        // everything printed is in the buffer before it is decoded below.
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        // This is the shared end of the line each entrant is sent. The "[chat > Name" prefix in
        // front of it checks who received it.
        String entered = "] From level 16 on, the boss is scaled for a full party of 5\n";
        assertTrue(printed.contains("[chat > Walker" + entered) && printed.contains("[chat > Ally" + entered), "a member and an ally enter: " + printed);
        assertFalse(printed.contains("[chat > Stranger" + entered), "a player of no party stays out: " + printed);
        // (?s) lets .* cross newlines, so the regex also fixes the order: spectator, then the win,
        // then the rejoin. The rejoined look line ends right after the health with no mode, so
        // Walker is no longer a spectator.
        assertTrue(printed.matches("(?s).*\\[!] Walker \\(health 20\\.0/20\\.0\\) in spectator flying\n.*"
                + "\\[chat] Mythic challenge level 16 won!\n.*\\[!] Walker joined\n\\[!] Walker \\(health 20\\.0/20\\.0\\)\n.*"),
                "the fallen spectator comes back in survival: " + printed);
    }
}
