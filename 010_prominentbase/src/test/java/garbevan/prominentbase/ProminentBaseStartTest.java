/*
 * Runs one scripted session and checks its log for what prominentbase sets up at start. EMI lists
 * the cinder trades but not the special-price one, and the creative tab lists 74 entries led by
 * the hourglass. The Mythic challenge world is drawn as the End for Iris, and a zombie's attack
 * damage is scaled for a level 10 challenge.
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

/** The start shows prominentbase's cinder trades in EMI, its creative tab and a challenge world drawn as the End, its boss scaled. */
class ProminentBaseStartTest {

    @Test
    void theStartShowsTheTradesInEmiTheTabAndTheChallengePipeline(@TempDir Path dir) throws Exception {
        // The attribute is queried only after 405 ticks, on the zombie nearest the command source.
        String typed = "!tab prominent:prominent_base_tab\n!gamemode creative\n!challenge 10\n!tick 5\n"
                + "!tick 400\n/attribute @e[type=zombie,sort=nearest,limit=1] minecraft:generic.attack_damage get\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[emi] prominent:cinder_trade prominent:/cinder_trader_0: [] -> [1 prominent:hourglass]\n")
                && printed.contains("[emi] prominent:cinder_trade prominent:/past_cinder_trader_0: "), printed);
        // The id must not appear anywhere in the log, not only in the EMI lines.
        assertFalse(printed.contains("cinder_trader_4"), "the special-price trade is left out: " + printed);
        // 74 is 3 items, 2 loot boxes, 1 spawn egg and 68 armor pieces, the same sum
        // ProminentBaseTest checks.
        assertTrue(printed.contains("[!] tab Prominent: 74 entries\n[!]   1 prominent:hourglass\n"), printed);
        assertTrue(printed.contains("[!]   1 prominent:loot_box {lottery=\"prominent:common_box\"}\n"), printed);
        assertTrue(printed.matches("(?s).*\\[iris] prominent:mythic_challenge_\\w+ -> minecraft:the_end\n.*"), printed);
        // A zombie's base attack damage of 3 shows as 3.309 here, a factor of about 1.103. Only
        // that prefix is matched, so further digits still pass. Alone means one player, unlike the
        // party-of-5 scaling in PartyStartTest.
        assertTrue(printed.contains("[chat] Value of attribute Attack Damage for entity Zombie is 3.309"), "3 scaled for level 10 alone: " + printed);
    }
}
