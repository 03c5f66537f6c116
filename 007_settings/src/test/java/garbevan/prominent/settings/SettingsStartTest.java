/*
 * Runs the host's Main with a scripted list of commands in a fresh temporary folder and checks the
 * draw lines it prints.
 */
package garbevan.prominent.settings;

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

/** The start shows the Controls page's section headers and an option's tooltip under the mouse. */
class SettingsStartTest {

    @Test
    void theControlsPageDrawsItsHeadersAndAnOptionLabelShowsItsTooltip(@TempDir Path dir) throws Exception {
        // The commands open the options screen, place the mouse at (160, 44) over the Graphics
        // label, and then click "Controls...". Both the tooltip and the page's headers must appear
        // in what is printed.
        String typed = "!options\n!hover 160 44\n!click Controls...\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream flushes automatically and uses UTF-8, matching the decode below, so every
        // printed line is captured.
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[draw] (tooltip) Fancy graphics balance looks and speed for most machines.\n"), "Graphics: " + printed);
        assertTrue(printed.contains("[draw] Mouse Settings\n[draw] Movement\n"), printed);
    }
}
