/*
 * Drives the host through a scripted session and checks the printed log. The skills screen for
 * puffish_skills:prom must open restyled, and hovering the talent bar must print its level and
 * points tooltip. The test_artifact category must draw its upgrade header and its level tooltip.
 */
package garbevan.prominent_talents;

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

/** The start shows the skills screen as its key opens it, with the talent and artifact bars' tooltips under the mouse. */
class SkillsStartTest {

    @Test
    void theSkillsKeyOpensTheRestyledScreenAndTheBarsShowTheirTooltips(@TempDir Path dir) throws Exception {
        // Each line is one host command: open the prom skills screen, hover at 300,54 over the
        // talent bar, close it with escape, then open the test_artifact category.
        String typed = "!skills puffish_skills:prom\n!hover 300 54\n!key escape\n!skills puffish_skills:test_artifact\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[screen] SkillsScreen: Skills\n"), printed);
        assertTrue(printed.contains("[draw] (tooltip) Current level: 1\n[draw] (tooltip) Talent points: 0\n"), "the talent bar: " + printed);
        assertTrue(printed.contains("[draw] Artifact Upgrades\n[draw] Upgrade points left\n")
                && printed.contains("[draw] (tooltip) Artifact level: 0/7\n"), "an artifact category: " + printed);
    }
}
