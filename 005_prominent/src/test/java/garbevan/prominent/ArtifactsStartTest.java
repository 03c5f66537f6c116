/*
 * Plays one long scripted session once for the whole class in @BeforeAll and keeps its output in
 * static fields. Each test then asserts on parts of that shared output, so every test depends on
 * the full script. The session writes a monk config before starting, then binds artifacts, swaps
 * hands, wears sets and casts spells. raw keeps every line, while printed drops several noisy
 * prefixes.
 */
package garbevan.prominent;

import host.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows the artifacts as a player has them: soulbinding, Ash'edar's pair, the set branches, the item level and the skills screen. */
class ArtifactsStartTest {
    static String raw, printed;

    @BeforeAll
    static void play() throws Exception {
        Path dir = Files.createTempDirectory("artifacts");
        Files.createDirectories(dir.resolve("config/prominent/armor_sets"));
        // A 100% proc chance makes Martial Artist fire on every fist hit, which the ×1.2 check in
        // the last test relies on.
        Files.writeString(dir.resolve("config/prominent/armor_sets/monk.json5"), "{ \"martial_artist_proc_chance_percent\": 100 }");
        // .repeat(10) binds to the one literal before it, so ten zombies are spawned and each is
        // dealt 100 player-attack damage from Player.
        String typed = "!spawn zombie\n!give prominent:frostmourne\n!bind\n!tick 1\n!skills puffish_skills:frostmourne\n!tick 1\n!close\n"
                + "!spawn zombie\n!damage zombie 100 player_attack me\n".repeat(10) + "!tick 400\n!skills puffish_skills:frostmourne\n!tick 1\n!hover 300 54\n!tick 1\n!close\n"
                + "!swap\n!give prominent:supernova\n!bind\n!tick 20\n!look me\n!give prominent:ashedar_essence\n!tick 400\n"
                + "!hit me #3\n!swap\n!give prominent:ashedar_essence\n!hit me #3\n"
                + "!wear prominent:armor_sets/arcane_mage\n!tick 1\n/attribute Player spell_power:arcane base set 2\n/attribute Player spell_power:frost base set 2\n"
                + "!give prominent:supernova\n!bind\n!hit me #3\n!hit me #3\n!look me\n!cast wizards:arcane_bolt #3\n!tick 10\n!look #3\n"
                + "!give prominent:ekavar_staff\n!bind\n!cast wizards:arcane_bolt #3\n!tick 1\n!look me\n!give prominent:ashedar_essence\n!bind\n!cast wizards:fireball #3\n!look me\n"
                + "!wear prominent:armor_sets/fire_mage\n!tick 1\n!give prominent:azhar\n!bind\n!hit me #3\n/effect give Player prominent:broken_soul 10\n!hit me #3\n"
                + "!wear prominent:armor_sets/frost_mage\n!tick 1\n!give prominent:frostmourne\n!bind\n!spawn zombie\n!cast wizards:frostbolt zombie\n"
                + "!wear prominent:armor_sets/monk\n!give prominent:thousand_fists\n!swap\n!give prominent:thousand_fists\n!tick 1\n!hit me zombie\n!hit me zombie\n"
                + "!look me\n/effect give Player archon:rage 1\n!tick 70\n!look me\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        raw = out.toString(StandardCharsets.UTF_8);
        // printed drops hud, entity, emi and discord lines and rejoins with \n, leaving no
        // trailing newline. Checks on the Discord presence state therefore use raw.
        printed = raw.lines().filter(line -> !line.matches("\\[(hud|entity|emi|discord)].*")).collect(Collectors.joining("\n"));
    }

    @Test
    void bindingOpensTheArtifactsTreeLocksTheOthersAndTwoBoundArtifactsHurt() {
        assertTrue(printed.contains("[!] Player binds Frostmourne\n[!] ticked 1\n[screen] SkillsScreen: Skills\n[draw] Artifact Upgrades\n"), "its tree is open: " + printed);
        // As a worked example, 45% of 32 max health is 14.4, and 32 − 14.4 = 17.6; the regex also
        // admits a health that begins with 3.1 or 3.2.
        assertTrue(printed.matches("(?s).*\\[!] Player binds Supernova\n\\[actionbar] You carry more artifacts than your soul can bear!\n.*\\[!] Player \\(health (17\\.6|3\\.[12]\\d*)/32\\.0\\)\n.*"),
                "45% of max health a sweep: " + printed);
        assertTrue(raw.matches("(?s).*binds Supernova\n.*\"state\":\"Level 3 \\| 0 Item Level\".*"), "Frostmourne's tree is locked and reset: " + raw);
    }

    @Test
    void aBoundArtifactsLevelIsTheItemLevelAndShowsOnItsSkillsScreen() {
        assertTrue(raw.contains("\"state\":\"Level 3 | 1 Item Level\""), "the Discord presence: " + raw);
        assertTrue(printed.contains("[draw] (tooltip) Artifact level: 1/7\n[draw] (tooltip) Artifact power: 0/100\n"), printed);
    }

    @Test
    void ashedarInBothHandsDoublesAHitOnce() {
        // The first hit takes the zombie from 20 to 19, and the next, with Ash'edar's essence in
        // both hands, takes it from 19 to 17: one point, then two.
        assertTrue(printed.contains("attacks Zombie #3 (health 19.0/20.0)\n") && printed.contains("attacks Zombie #3 (health 17.0/20.0)\n"), printed);
    }

    @Test
    void eachBoundArtifactTakesItsBranchOfTheSetsBonus() {
        // The product in the message is 5.4 × 0.8 × 1.08 = 4.6656.
        assertTrue(printed.matches("(?s).*; Arcane Blade 2 \\d+t\\).*\\[!] Zombie #3 \\(health 10\\.3344/20\\.0\\)\n.*"), "Supernova: two hits' blades, 5.4 x 0.8 x 1.08: " + printed);
        assertTrue(printed.matches("(?s).*; Spellweaver's Grace \\d+t\\)\n.*; Twin Resonance \\d+t\\)\n.*"), "Ekavar, then Ash'edar: " + printed);
        // The drop is 5.0144 − 3.8144 = 1.2, a 1-point hit times 1.2.
        assertTrue(printed.contains("(health 5.0144/20.0)\n[chat] Applied effect Broken Soul to Player\n[!] Player attacks Zombie #3 (health 3.8144/20.0)"), "A'zhar: 1 x 1.2: " + printed);
        assertTrue(printed.contains("frostbolt at Zombie #27 (health 15.68/20.0; Frostbite Mark "), "Frostmourne: " + printed);
        // The plain hit takes 15.68 − 14.205 = 1.475, and then 1.475 × 1.2 = 1.77 gives 12.435,
        // which float printing shows as 12.434999.
        assertTrue(printed.contains("(health 14.205/20.0; Frostbite Mark") && printed.contains("(health 12.434999/20.0; Frostbite Mark"), "Martial Artist: x 1.2 after a fist hit: " + printed);
        // Group 1 is Player's health on the last look before Rage is applied, and group 2 is the
        // health after ticking 70. The lazy DOTALL match spans the lines between them.
        Matcher rage = Pattern.compile("\\[!] Player \\(health ([\\d.]+)/[^\n]*\n\\[chat] Applied effect Rage to Player.*?\\[!] ticked 70\n\\[!] Player \\(health ([\\d.]+)/", Pattern.DOTALL).matcher(printed);
        // The health must rise by more than 3 points over those 70 ticks for the check to pass.
        assertTrue(rage.find() && Float.parseFloat(rage.group(2)) - Float.parseFloat(rage.group(1)) > 3, "the meditation after the rage: 0.3% of max health a tick: " + printed);
    }
}
