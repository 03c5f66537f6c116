/*
 * Runs the whole program from typed commands and checks what it prints. A player named Walker
 * joins, then is moved to x 70.5 and back to x 2.5, with one tick after each step. Commands are
 * read from a string and output goes to a byte buffer, with the game directory in a temporary
 * folder.
 */
package com.miteria.class_nametags;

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

/** The start shows another player's class line only within 64 blocks, as the player moves. */
class ClassNametagsStartTest {

    @Test
    void theClassLineGoesBeyond64BlocksAndComesBack(@TempDir Path dir) throws Exception {
        String typed = "!join Walker\n!tick 1\n!move Walker 70.5 64 0.5\n!tick 1\n!move Walker 2.5 64 0.5\n!tick 1\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        // The tempered part (?:(?!\[nametag]).)* forbids any "[nametag]" line between the two
        // moves. After the return, the name line and then the "<   >" class line must print again,
        // both in the other-player color #FBD93C.
        assertTrue(printed.matches("(?s).*\\[nametag] <   > #FBD93C\n.*\\[!] Walker moves to 70\\.5 64 0\\.5\n(?:(?!\\[nametag]).)*"
                + "\\[!] Walker moves to 2\\.5 64 0\\.5\n\\[nametag] Walker #FBD93C\n\\[nametag] <   > #FBD93C\n.*"), printed);
    }
}
