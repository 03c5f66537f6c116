/*
 * Runs one scripted game through the text host and checks its printed transcript. A temporary
 * directory gets an item level file and a class nametag file. The player's field_7520 is set to 5
 * before the script runs and must still be 5 afterwards. Main.run feeds the typed lines in order
 * and writes everything into one UTF-8 buffer. Every assertion then searches that buffer with
 * contains or a dot-all regex, so the checks depend on the order of printed lines but not on
 * entity numbers.
 */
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows prominent's item level lock, assault (no Q there, its kept inventory), HUD, nametags (class titles of spell books), minimap level, relic recovery and Blood Clot as a player sees them. */
class AssaultStartTest {

    @Test
    void theStartShowsAnAssaultEnteredAndLeftTheHudAndTheNametags(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config/prominent"));
        // Only the bow gets a level, 5. The transcript must show its first use refused on the
        // action bar, and a later use, after the two /level set lines, with no action bar line
        // after it.
        Files.writeString(dir.resolve("config/prominent/item_levels.json5"), "{ \"items\": [{ \"item_id\": \"minecraft:bow\", \"level\": 5 }] }");
        // Maps the frost spell book to an icon texture. After the book is given and equipped, the
        // HUD must draw that texture as a quad at 4,4.
        Files.writeString(dir.resolve("config/class_nametags.json5"), "{ \"icon_textures\": { \"wizards:frost_spell_book\": \"wizards:textures/frost.png\" } }");
        // Order matters here. Owner has joined when the first Blood Clot is spawned, so that clot
        // is Owner's and the later one is Player's, and the clot ids below are read by print
        // order. Walker's hit makes Walker an enemy until Player leaves. The Barrel of Beer is
        // moved below the world while Player is away, then claimed after Player joins again.
        String typed = "!give wizards:frost_spell_book\n!equip\n!give minecraft:bow\n"
                + "!join Owner\n!move Owner 2.5 64 0.5\n!spawn prominent:blood_clot\n!tick 5\n"
                + "!assault\n!tick 2\n!drop\n!assault leave\n!blackout 20\n!tick 1\n!join Walker\n!tick 25\n"
                + "!give wizards:arcane_spell_book 1 Walker\n!equip Walker\n"
                + "!damage me 8\n!spawn prominent:blood_clot\n!move me 2.5 64 0.5\n!tick 25\n!damage me 0\n!use\n/level set Player 3\n/level set Player 5\n!use\n"
                + "!assault\n!give prominent:hourglass 3\n!damage me 100\n!respawn\n!drop\n"
                + "!hit Walker me 1\n!give prominent:barrel_of_beer\n!drop\n!leave Player\n!move minecraft:item 0.5 -200 0.5\n!tick 2\n!join Player\n!claim\n";
        Game.start(dir).player.field_7520 = 5;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Main.run reads typed lines until the reader ends. The stream flushes on each write and
        // encodes in UTF-8, the same charset used to decode the buffer.
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        // The refusal must come right after the first bow use. The negative lookahead lets a later
        // use match only when no action bar line follows it.
        assertTrue(printed.matches("(?s).*\\[!] Player uses item\\.minecraft\\.bow\n\\[actionbar] You need level 5 to use this\\.\n.*"
                + "\\[!] Player uses item\\.minecraft\\.bow\n(?!\\[actionbar]).*"), "the bow's level lock on use: " + printed);
        assertTrue(printed.contains("[!] Player's drop is refused\n"), "no Q in Vaaz: " + printed);
        assertTrue(printed.matches("(?s).*\\[!] Player enters prominent:vaaz_assault_i_\\w+\n.*\\[hud] Kingdom of Vaaz\n.*"), printed);
        assertTrue(printed.matches("(?s).*\\[!] prominent:vaaz_assault_i_\\w+ is closed\n.*"), printed);
        assertTrue(printed.contains("[hud] fill 0,0..427,240 #000000 at 100%\n"), "the blackout: " + printed);
        assertTrue(printed.contains("[nametag]    Walker #FBD93C\n") && printed.contains("[nametag] 1 #FFFFFF\n"), "the level plate: " + printed);
        assertTrue(printed.contains("[nametag] <   Arcane Mage> #FBD93C\n"), "an equipped spell book's class title: " + printed);
        assertTrue(printed.contains("[hud] quad wizards:textures/frost.png at 4,4\n"), "the player's class icon: " + printed);
        // Damage 8 leaves 12 of 20, so 8 is missing. A tenth of that is 0.8, which gives 12.8.
        assertTrue(printed.contains("taken (health 12.8/20.0)"), "the Blood Clot healed a tenth of what was missing: " + printed);
        // Clot ids in the order they were spawned: Owner's first, then Player's.
        List<String> clots = Pattern.compile("\\[!] spawned Blood Clot #(\\d+)").matcher(printed).results().map(m -> m.group(1)).toList();
        assertFalse(printed.matches("(?s).*\\[entity] Blood Clot #" + clots.get(0) + "\\b.*"), "Owner's clot is not drawn for Player: " + printed);
        assertTrue(printed.contains("[entity] Blood Clot #" + clots.get(1) + " spawn (play_once)\n"), "Player's forms: " + printed);
        assertTrue(printed.matches("(?s).*\\[iris] prominent:vaaz_assault_i_\\w+ -> minecraft:the_nether\n.*"), "drawn as the Nether: " + printed);
        assertTrue(printed.contains("[hud] 3\n"), "the minimap's level line: " + printed);
        // Walker's plate must switch to #D14141 after the hit and back to #FBD93C only after the
        // line saying Player left.
        assertTrue(printed.matches("(?s).*\\[nametag]    Walker #D14141\n.*\\[!] Player left\n.*\\[nametag]    Walker #FBD93C\n.*"),
                "an enemy after a hit, forgotten when the player leaves: " + printed);
        assertTrue(printed.contains("[chat] Recovered Barrel of Beer.\n"), "the relic fallen into the void while its owner was away: " + printed);
        // Player drops something after respawning, which shows the hourglasses given before the
        // death were kept.
        assertTrue(printed.matches("(?s).*\\[chat] Player died\n.*\\[!] Player respawns .*\\[!] Player drops .*"), "the hourglasses kept: " + printed);
        assertEquals(5, Game.start(dir).player.field_7520, "and the experience level");
    }
}
