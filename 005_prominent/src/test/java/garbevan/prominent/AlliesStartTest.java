/*
 * Feeds one scripted session to the host's command runner, Main.run, with a temporary directory
 * for its files, and checks the printed log. The script sets up a party member, an ally and a
 * stranger. It wears the paladin set and then the unholy death-knight set, and lets a zombie hit
 * the two others. It ends with an assault that closes while the default player, Player, is away.
 */
package garbevan.prominent;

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

/** The start shows what prominent does for a player's party and allies, and for an assault's participant who is away when it closes. */
class AlliesStartTest {

    @Test
    void thePaladinAuraAndShieldReachAlliesThePlagueSparesThemAndAnAssaultRewritesAnAwayParticipantsSave(@TempDir Path dir) throws Exception {
        // The 12001 ticks let the assault close while Player is away, and the final join is what
        // prints the world change checked last.
        String typed = "!join Walker\n!join Ally\n!join Stranger\n!party me Walker\n!ally me Ally\n!move Ally 3.5 64 0.5\n"
                + "!wear prominent:armor_sets/paladin\n!tick 10\n!look me\n!spawn zombie\n!hit zombie Ally 10\n!hit zombie Stranger 10\n"
                + "!hit me zombie\n!tick 200\n!look Walker\n!look Ally\n"
                + "!wear prominent:armor_sets/unholy_dk\n!tick 61\n!look Walker\n!look Ally\n!look Stranger\n"
                + "!assault me Walker\n!leave Player\n!assault leave Walker\n!tick 12001\n!join Player\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[nametag]    Walker #6BBF7F\n"), "a party member's nametag is green: " + printed);
        assertTrue(printed.contains("[!] Player (health 20.0/20.0; Aura of Protection 2 "), "two allies in the aura: " + printed);
        // The same 10-point hit leaves Ally at 12.0 and Stranger at 10.0, so their results differ
        // by 2 points.
        assertTrue(printed.contains("hits Ally for 10.0: taken (health 12.0/20.0)") && printed.contains("hits Stranger for 10.0: taken (health 10.0/20.0)"), printed);
        // The negative lookahead fails if Ally's line, printed right after Walker's, also shows
        // Divine Shield, so only one of the two may carry it.
        assertTrue(printed.matches("(?s).*\\[!] Walker \\(health [^\n]*Divine Shield \\d+t\\)\n\\[!] Ally \\((?![^\n]*Divine)[^\n]*\n.*"), "the closest ally's shield: " + printed);
        assertTrue(printed.matches("(?s).*\\[!] Stranger \\([^\n]*effect\\.deathknights\\.\\w+ \\d[^\n]*\n.*"), "the plague: " + printed);
        assertFalse(printed.matches("(?s).*\\[!] (Walker|Ally) \\([^\n]*deathknights.*"), "spares allies: " + printed);
        // The (?s) flag lets .* run across lines, so the entry, tick and arrival lines may have
        // other output between them.
        assertTrue(printed.matches("(?s).*\\[!] Walker enters prominent:vaaz_assault_i_\\w+\n.*\\[!] ticked 12001\n.*\\[iris] prominent:vaaz_past -> .*"),
                "the player who was away when the assault closed joins again in Vaaz: " + printed);
    }
}
