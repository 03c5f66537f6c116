/*
 * Runs the whole start once through Main.run with a scripted list of commands, then checks the
 * captured text with regular expressions. The @BeforeAll method builds the script, runs it against
 * a temporary folder and keeps the filtered output in a static field that every test reads and
 * none changes. Each pattern matches a run of adjacent lines, so the order of commands and ticks
 * in the script decides which health value appears beside which cast. Moving, adding or removing a
 * command can shift those lines and break a match.
 */
package garbevan.prominent;

import host.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The start reaches the set bonuses that wait on named spells, a channelled cast, a pierced target, armor put on one
 * piece at a time and the gauntlet's hit; a spell power of base 2 is 4.3 under the astral set, 5.4 under the arcane and fire sets.
 */
class SpellsStartTest {

    /**
     * JUnit fills this static field with one temporary folder for the class before play runs, and
     * Main.run keeps the game's files there.
     */
    @TempDir
    static Path dir;
    /**
     * Set once by play and only read by the tests; it holds the output without the hud, entity and
     * sound lines.
     */
    static String printed;

    @BeforeAll
    static void play() throws Exception {
        // Each "!tick 1" after a "!wear" or "!use" gives the worn set a tick to take effect before
        // the next hit or cast. Because a method call binds tighter than +, repeat(5) copies only
        // the final literal, a bolt with 10 ticks after it. Five bolts are then followed by a
        // sixth with only 2 ticks before the horse is looked at. The horse is moved to x 6.5, past
        // the zombie, so that bolt can reach it.
        String typed = "!spawn bosses_of_mass_destruction:gauntlet\n!hit bosses_of_mass_destruction:gauntlet me 10\n!spawn zombie\n"
                + "!give prominent:warrior_helmet\n!use\n!tick 1\n!hit me zombie\n!give prominent:warrior_chestplate\n!use\n!tick 1\n!hit me zombie\n"
                + "/attribute Player spell_power:arcane base set 2\n/attribute Player spell_power:fire base set 2\n/attribute Player spell_power:frost base set 1\n"
                // Supernova: Astral Overload and Astral Detonation, Event Horizon
                + "!give prominent:supernova\n!bind\n!wear prominent:armor_sets/astral_mage\n!tick 1\n!spawn zombie\n"
                + "!cast spellbladenext:fireoverdrive zombie\n!look me\n!cast prominent:supernova zombie\n"
                + "!wear prominent:armor_sets/arcane_mage\n!tick 1\n!spawn zombie\n!cast spellbladenext:finalstrike zombie\n!tick 40\n!look zombie\n"
                // Ekavar: Combustion, Fire Breath's burn, the echo suppressed after it; Arcane Barrage's pierce
                + "!give prominent:ekavar_staff\n!bind\n!wear prominent:armor_sets/fire_mage\n!tick 1\n!spawn zombie\n!cast wizards:fire_breath zombie 5\n"
                + "!tick 20\n!cast spellbladenext:fireoverdrive zombie\n!tick 14\n!cast spellbladenext:fireoverdrive zombie\n!spawn zombie\n!cast wizards:fire_meteor zombie\n"
                + "/attribute Player spell_power:arcane base set 1\n!wear prominent:armor_sets/arcane_mage\n!tick 1\n!spawn horse\n!move horse 6.5 64 0.5\n!spawn zombie\n"
                + "!cast wizards:arcane_bolt zombie\n!tick 10\n".repeat(5) + "!cast wizards:arcane_bolt zombie\n!tick 2\n!look horse\n";
        // Collects everything the game prints; the PrintStream flushes automatically and writes
        // UTF-8, and the same charset decodes the bytes below.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The reader ends after the last scripted line, so by the time run returns the whole
        // script has been played.
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        // The pattern drops lines that start with [hud], [entity] or [sound], so the tests'
        // patterns can expect one printed event straight after another.
        printed = out.toString(StandardCharsets.UTF_8).lines().filter(line -> !line.matches("\\[(hud|entity|sound)].*")).collect(Collectors.joining("\n"));
    }

    @Test
    void theGauntletHitsForHalfAndArmorIsPutOnAPieceAtATime() {
        // Health ends at 15.0/20.0 after a hit given as 10, so only 5 is taken.
        assertTrue(printed.matches("(?s).*Gauntlet #\\d+ hits Player for 10\\.0: taken \\(health 15\\.0/20\\.0\\)\n.*"), printed);
        // 1 x 1.15 = 1.15 leaves 18.85. With the chestplate the hit becomes 1 x 1.4 x 1.25 = 1.75,
        // and 18.85 - 1.75 = 17.1.
        assertTrue(printed.matches("(?s).*uses Warrior Helmet\n\\[!] ticked 1\n\\[!] Player attacks Zombie #\\d+ \\(health 18\\.85/20\\.0\\)\n.*"
                + "uses Warrior Chestplate\n\\[!] ticked 1\n\\[!] Player attacks Zombie #\\d+ \\(health 17\\.1/20\\.0\\)\n.*"), "the helmet's 15% attack, then 40% and the set's 25%: " + printed);
    }

    @Test
    void supernovaOverloadsNovasDetonatesBurstsAndOpensAnEventHorizon() {
        // 4.3 x 1.25 = 5.375 leaves 14.625. The supernova then takes 4.3 + 4.3 + 2.15 = 10.75,
        // which leaves 3.875. The trailing \d* lets float digits follow 3.87.
        assertTrue(printed.matches("(?s).*fireoverdrive at Zombie #\\d+ \\(health 14\\.625/20\\.0\\)\n\\[!] Player \\([^\n]*Astral Overload \\d+t\\)\n"
                + "\\[!] Player casts prominent:supernova at Zombie #\\d+ \\(health 3\\.87\\d*/20\\.0\\)\n.*"), "4.3 x 1.25, then 4.3 echoed as 4.3 fire and 2.15 frost: " + printed);
        // 20 - 5.4 = 14.6 straight after the strike. Forty ticks later 5.4 x 1.5 = 8.1 more is
        // gone, so 14.6 - 8.1 = 6.5.
        assertTrue(printed.matches("(?s).*finalstrike at Zombie #\\d+ \\(health 14\\.6/20\\.0\\)\n.*\\[!] ticked 40\n\\[!] Zombie #\\d+ \\(health 6\\.5/20\\.0\\)\n.*"),
                "the well bursts for 5.4 x 1.5: " + printed);
    }

    @Test
    void ekavarCombustsBreathesHotterAndSilencesEchoesAfterABurn() {
        // 5.4 + 0.2 x 5.4 = 6.48, and 20 - 6.48 = 13.52.
        assertTrue(printed.matches("(?s).*fire_meteor at Zombie #\\d+ \\(health 13\\.52/20\\.0\\)\n.*"),
                "5.4 and Combustion's 20% of it: " + printed);
        // The five-tick breath leaves 18.92, so it took 1.08. The first overdrive, 20 ticks later,
        // lowers health only by 0.0432, which is 20% of 0.216. The second, 14 ticks after that,
        // takes a full 5.4: 18.8768 - 5.4 = 13.4768.
        assertTrue(printed.matches("(?s).*channels wizards:fire_breath for 5 ticks at Zombie #\\d+ \\(health 18\\.92/20\\.0\\)\n\\[!] ticked 20\n"
                + "\\[!] Player casts spellbladenext:fireoverdrive at Zombie #\\d+ \\(health 18\\.8768/20\\.0\\)\n\\[!] ticked 14\n"
                + "\\[!] Player casts spellbladenext:fireoverdrive at Zombie #\\d+ \\(health 13\\.4768\\d*/20\\.0\\)\n.*"),
                "a burn of 20% (not 10%) of 0.216 stored, the echo held back 12 ticks after it: " + printed);
    }

    @Test
    void arcaneBarragePiercesToTheTargetBehind() {
        // A horse at 17.84 took 2.16 from the last bolt. The optional tail lets this line be the
        // last one printed.
        assertTrue(printed.matches("(?s).*\\[!] Horse #\\d+ \\(health 17\\.84/20\\.0\\)(\n.*)?"), "the sixth bolt goes on through: " + printed);
    }
}
