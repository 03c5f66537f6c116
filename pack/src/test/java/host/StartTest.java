/*
 * Feeds five typed lines to Main.run and checks the log. The player joins and rides a horse, and a
 * zombie's hit on the ridden horse is refused with its health kept at 20. An unknown command gets
 * the parse error, and plain text is sent as chat. immortal_riding's config is written under the
 * given game directory.
 */
package host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    @Test
    void typedLinesDriveTheGameUntilEndOfInput(@TempDir Path dir) throws Exception {
        String typed = "!ride horse\n!spawn zombie\n!hit zombie horse 3\n/nosuch\nhello\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[chat] Player joined the game\n"), printed);
        // Spawned entities print as "Name #id", and \\d+ accepts any id.
        assertTrue(printed.matches("(?s).*\\[!] Player rides Horse #\\d+\n.*"), printed);
        assertTrue(printed.matches("(?s).*\\[!] Zombie #\\d+ hits Horse #\\d+ for 3\\.0: refused \\(health 20\\.0/20\\.0\\)\n.*"),
                "immortal_riding keeps the ridden horse safe: " + printed);
        assertTrue(printed.contains("[chat] Unknown or incomplete command, see below for error\n[chat] nosuch<--[HERE]\n"), printed);
        assertTrue(printed.contains("[chat] <Player> hello\n"), printed);
        // The config path resolves against the directory passed to Main.run, not the working
        // directory.
        assertTrue(dir.resolve("config/immortal_riding.json5").toFile().isFile(), "config under the game directory");
    }
}
