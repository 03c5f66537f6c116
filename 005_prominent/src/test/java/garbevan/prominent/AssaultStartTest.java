package garbevan.prominent;

import host.Game;
import host.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows prominent's assault (and its kept inventory), HUD, nametag, relic recovery and Blood Clot as a player sees them. */
class AssaultStartTest {

    @Test
    void theStartShowsAnAssaultEnteredAndLeftTheHudAndTheNametags(@TempDir Path dir) throws Exception {
        String typed = "!tick 2\n!assault\n!tick 2\n!assault leave\n!blackout 20\n!tick 1\n!join Walker\n!tick 25\n"
                + "!damage me 8\n!spawn prominent:blood_clot\n!move me 2.5 64 0.5\n!tick 25\n!damage me 0\n"
                + "!assault\n!give prominent:hourglass 3\n!damage me 100\n!respawn\n!drop\n"
                + "!hit Walker me 1\n!give prominent:barrel_of_beer\n!drop\n!leave Player\n!move minecraft:item 0.5 -200 0.5\n!tick 2\n!join Player\n!claim\n";
        Game.start(dir).player.field_7520 = 5;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.matches("(?s).*\\[!] Player enters prominent:vaaz_assault_i_\\w+\n.*\\[hud] Kingdom of Vaaz\n.*"), printed);
        assertTrue(printed.matches("(?s).*\\[!] prominent:vaaz_assault_i_\\w+ is closed\n.*"), printed);
        assertTrue(printed.contains("[hud] fill 0,0..427,240 #000000 at 100%\n"), "the blackout: " + printed);
        assertTrue(printed.contains("[nametag]    Walker #FBD93C\n") && printed.contains("[nametag] 1 #FFFFFF\n"), "the level plate: " + printed);
        assertTrue(printed.contains("taken (health 12.8/20.0)"), "the Blood Clot healed a tenth of what was missing: " + printed);
        assertTrue(printed.matches("(?s).*\\[nametag]    Walker #D14141\n.*\\[!] Player left\n.*\\[nametag]    Walker #FBD93C\n.*"),
                "an enemy after a hit, forgotten when the player leaves: " + printed);
        assertTrue(printed.contains("[chat] Recovered Barrel of Beer.\n"), "the relic fallen into the void while its owner was away: " + printed);
        assertTrue(printed.matches("(?s).*\\[chat] Player died\n.*\\[!] Player respawns .*\\[!] Player drops .*"), "the hourglasses kept: " + printed);
        assertEquals(5, Game.start(dir).player.field_7520, "and the experience level");
    }
}
