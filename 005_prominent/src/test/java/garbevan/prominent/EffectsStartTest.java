/*
 * Plays one long scripted game once before all tests and keeps the whole transcript in a static
 * string. Each test then checks one group of effects against that text. The temporary server.json5
 * forbids creative flight and caps speed at 1.5 in the overworld. Every check reads the same
 * transcript, so the script's order matters. Health values expected later carry what earlier
 * sections did to Player, Ally and the zombies.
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
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The start shows prominent's effects, the set bonuses that rage, stun and spell power feed, the attributes on living
 * entities and a dimension's rules, as /effect, /attribute and the verbs reach them; one game, one part per job.
 */
class EffectsStartTest {

    @TempDir
    static Path dir;
    static String printed;

    @BeforeAll
    static void play() throws Exception {
        Files.createDirectories(dir.resolve("config/prominent"));
        // Both rules name the overworld. The final speed and flight checks depend on the script
        // playing there.
        Files.writeString(dir.resolve("config/prominent/server.json5"), "{ \"creative_flight_disabled_dimensions\": [\"minecraft:overworld\"],"
                + " \"dimension_speed_limits\": [{ \"dimension\": \"minecraft:overworld\", \"max_speed\": 1.5 }] }");
        // Sections run in order on the same Player, so each health value carries the ones before
        // it. Player is at 19 after the first breath, 11 after damage 8, 13 once Broken Soul is
        // cleared, and 3 after damage 10.
        String typed = "/effect give Player prominent:breath_of_azhar 1\n!tick 30\n!look me\n"
                + "/effect give Player prominent:broken_soul 10\n/effect give Player prominent:breath_of_azhar 1\n!tick 30\n!look me\n"
                + "!damage me 8\n/effect clear Player prominent:broken_soul\n!look me\n"
                // rage and stun
                + "!wear prominent:armor_sets/monk\n!give prominent:thousand_fists\n!swap\n!give prominent:thousand_fists\n"
                + "!damage me 10\n/effect give Player archon:rage 1\n!tick 130\n!look me\n"
                + "!wear prominent:armor_sets/archer\n!spawn zombie\n/effect give @e[type=zombie,sort=nearest,limit=1] minecells:stunned 5\n"
                + "!hit me zombie\n!hit zombie me\n!damage zombie 1000\n"
                // spell power
                + "/attribute Player spell_power:healing base set 2\n/attribute Player spell_power:fire base set 1\n"
                + "/attribute Player spell_power:frost base set 1\n/attribute Player spell_power:arcane base set 1\n!join Ally\n!spawn zombie\n"
                + "!wear prominent:armor_sets/priest\n!tick 1\n!damage Ally 14\n!cast paladins:heal Ally\n!look zombie\n"
                + "!wear prominent:armor_sets/astral_mage\n!tick 1\n!cast wizards:frostbolt zombie\n!cast wizards:fireball zombie\n"
                + "!cast wizards:arcane_bolt zombie\n!tick 10\n!look zombie\n"
                + "!wear prominent:armor_sets/arcane_mage\n!tick 1\n!cast wizards:arcane_bolt zombie\n!tick 5\n!look zombie\n"
                + "!wear prominent:armor_sets/fire_mage\n!tick 1\n!cast wizards:fireball zombie\n!tick 80\n!look zombie\n"
                + "/attribute Player spell_power:fire base set 0\n!tick 20\n!cast wizards:fireball zombie\n"
                // attributes
                + "!spawn horse\n/attribute @e[type=horse,sort=nearest,limit=1] prominent:artifact_damage get\n"
                + "/attribute @e[type=horse,sort=nearest,limit=1] prominent:titan_damage base set 5\n"
                + "/attribute @e[type=horse,sort=nearest,limit=1] prominent:artifact_phase get\n"
                + "/attribute @e[type=horse,sort=nearest,limit=1] prominent:magic_resistance base set 30\n!damage horse 10 magic\n"
                // the dimension's rules
                + "/attribute Player minecraft:generic.movement_speed base set 0.3\n!tick 1\n/attribute Player minecraft:generic.movement_speed get\n"
                + "!fly\n!tick 1\n!look me\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        printed = out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void breathOfAzharHurtsUnlessBrokenSoulWhichHealsWhenRemoved() {
        assertTrue(printed.contains("[!] Player (health 19.0/20.0)\n"), "5 % of max health: " + printed);
        assertTrue(printed.contains("[!] Player (health 19.0/20.0; Broken Soul "), "spared under Broken Soul: " + printed);
        // Damage 8 takes Player from 19 to 11. Removing Broken Soul then heals a tenth of max
        // health, 2, giving 13. Any HUD lines may come in between.
        assertTrue(printed.matches("(?s).*\\[chat] Removed effect Broken Soul from Player\n(\\[hud][^\n]*\n)*\\[!] Player \\(health 13\\.0/20\\.0\\)\n.*"), "a tenth healed: " + printed);
    }

    @Test
    void rageEndsInTheMonksMeditationAndAStunnedTargetIsSnaredByTheArcher() {
        assertTrue(printed.contains("[chat] Applied effect Rage to Player\n"), printed);
        // Damage 10 takes Player from 13 to 3. Thirty percent of 20 is 6, so the status after the
        // rage reads 9.0, with further digits or effects allowed.
        assertTrue(printed.matches("(?s).*taken \\(health 3\\.0/20\\.0\\)\n.*\\[!] Player \\(health 9\\.0[^/]*/20\\.0[;)].*"), "30 % healed after the rage: " + printed);
        assertTrue(printed.matches("(?s).*\\[!] Player attacks Zombie #\\d+ \\(health [\\d.]+/20\\.0; Stunned \\d+t; Hunter's Snare 6 \\d+t\\)\n.*"), printed);
        // A 3.0 hit cut by 30 % takes 2.1, so about 9.0 falls to about 6.9.
        assertTrue(printed.matches("(?s).*hits Player for 3\\.0: taken \\(health 6\\.9\\d*/20\\.0\\)\n.*"), "a snared zombie hits for 30 % less: " + printed);
    }

    @Test
    void spellPowerFeedsThePriestAndMageSetBonuses() {
        // Ally falls from 20 to 6 after damage 14. 5.4 times 1.25 is 6.75, which gives 12.75.
        assertTrue(printed.contains("[!] Player casts paladins:heal at Ally (health 12.75/20.0)\n"), "Savior: 5.4 healed, times 1.25: " + printed);
        assertTrue(printed.contains("(health 16.625/20.0)\n"), "Resonating Punishment, twice on the undead: " + printed);
        assertTrue(printed.contains("(health 12.841/20.0)\n"), "Prismatic Shift: " + printed);
        assertTrue(printed.contains("(health 9.315/20.0)\n"), "Cosmic Convergence: " + printed);
        assertTrue(printed.matches("(?s).*\\(health 6\\.93\\d*/20\\.0; Volatile Flux \\d+t\\)\n.*"), "Piercing Mind: " + printed);
        // After fire spell power is set to 0, the next fireball prints the same 4.13 health as
        // before it, so it did no damage.
        assertTrue(printed.matches("(?s).*\\(health 4\\.13\\d*/20\\.0; Volatile Flux \\d+t\\)\n.*"
                + "\\[!] Player casts wizards:fireball at Zombie #\\d+ \\(health 4\\.13\\d*/20\\.0\\)\n.*"), "Scorching Heat's burn; no power, no damage: " + printed);
    }

    @Test
    void livingEntitiesCarryTheArtifactAttributesAndTheOldMagicResistanceId() {
        assertTrue(printed.contains("[chat] Value of attribute Artifact Damage for entity Horse is 0.0\n")
                && printed.contains("[chat] Base value for attribute Titan Damage for entity Horse set to 5.0\n")
                && printed.contains("[chat] Value of attribute Artifact Phase for entity Horse is 0.0\n"), printed);
        // 30 % of 10 magic damage is resisted, so the horse takes 7 and keeps 13 of 20.
        assertTrue(printed.contains("[chat] Base value for attribute Magic Resistance for entity Horse set to 30.0\n")
                && printed.matches("(?s).*\\[!] magic damage 10\\.0 to Horse #\\d+: taken \\(health 13\\.0/20\\.0\\)\n.*"), "the alias, 30 % resisted: " + printed);
    }

    @Test
    void aDimensionCapsSpeedAndForbidsFlight() {
        // The base of 0.3 reads back as the capped value after one tick. The trailing digits come
        // from double arithmetic.
        assertTrue(printed.contains("[chat] Value of attribute Speed for entity Player is 0.15000000000000002\n"), "1.5 times 0.1: " + printed);
        // Only HUD lines may come between the tick and Player's status line.
        assertTrue(printed.matches("(?s).*\\[!] Player flies\n.*\\[!] ticked 1\n(\\[hud][^\n]*\n)*\\[!] Player \\([^\n]*\\)\n.*"), "no flight here: " + printed);
    }
}
