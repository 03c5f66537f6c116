/*
 * Turns on Spell Engine's offhand spell book option in a temporary config. Walker then gets an
 * arcane spell book and swaps it into the offhand and back, with one tick after each step. One
 * regex checks the whole transcript for Walker's nametag line before and after each swap.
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
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows another player's spell book held in the offhand (Spell Engine's spell_book_offhand) as its class line, with prominent's title. */
class NametagsStartTest {

    @Test
    void aSpellBookInAnotherPlayersOffhandShowsItsClassTitle(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config/spell_engine"));
        Files.writeString(dir.resolve("config/spell_engine/server.json5"), "{ \"spell_book_offhand\": true }");
        String typed = "!join Walker\n!give wizards:arcane_spell_book 1 Walker\n!tick 1\n!swap Walker\n!tick 1\n!swap Walker\n!tick 1\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        // The leading tempered dot fails the match if Arcane Mage is printed before the book first
        // reaches the offhand. Once the book is back in the main hand, the title must be empty.
        assertTrue(printed.matches("(?s)(?:(?!Arcane Mage).)*\\[!] Walker holds nothing and 1 Arcane Spell Book in the offhand\n"
                + ".*\\[nametag] <   Arcane Mage> #FBD93C\n.*\\[!] Walker holds 1 Arcane Spell Book and nothing in the offhand\n"
                + ".*\\[nametag] <   > #FBD93C\n.*"), "the title only while the book is in the offhand: " + printed);
    }
}
