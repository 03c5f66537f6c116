/*
 * Runs one scripted game before all tests and splits its transcript into three static parts. The
 * first part runs until Player enters the assault. The second runs from there to the first chat
 * line starting with "Gave". The third runs from there to the end. Each test reads only its own
 * part, so an overworld expectation can't match text printed in Vaaz, and the reverse.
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

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start shows what prominent does with the inventory: a bound artifact picked up by another, banned accessories, drops from the inventory screen and the levels kept in Vaaz. */
class InventoryStartTest {
    static String overworld, vaaz, deaths;

    @BeforeAll
    static void play() throws Exception {
        // Player drops the bound Frostmourne and moves away while Walker moves over it. After 61
        // ticks the swap shows it back with Player. Each inventory sequence hovers 140,186,
        // presses Q, picks the stack up with a click and clicks at 10,10. It runs once outside the
        // assault and once inside it.
        String typed = "!join Walker\n!give prominent:frostmourne\n!bind\n!move Walker 10 64 0.5\n!drop\n!move me 20 64 0.5\n!move Walker 0.5 64 0.5\n!tick 61\n!swap\n"
                + "!give things:broken_watch\n!equip\n!tick 20\n!look me\n"
                + "!give minecraft:arrow 5\n!tick 1\n!key e\n!hover 140 186\n!key q\n!click 140 186\n!click 10 10\n!tick 1\n!key e\n"
                + "!assault\n!give minecraft:arrow 5\n!tick 1\n!key e\n!hover 140 186\n!key q\n!click 140 186\n!click 10 10\n!tick 1\n!key e\n"
                + "/experience add Player 5 levels\n!damage me 100\n!look experience_orb\n!respawn\n/experience query Player levels\n!damage me 100\n!look experience_orb\n!respawn\n/xp query Player levels\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), Files.createTempDirectory("inventory"));
        // Splitting on the enter line removes that line. The lookahead keeps each "[chat] Gave "
        // line at the start of its part, which the deaths regex anchors on. The indexes assume the
        // enter line comes before the first such chat line.
        String[] printed = out.toString(StandardCharsets.UTF_8).split("\\[!] Player enters |(?=\\[chat] Gave )");
        overworld = printed[0];
        vaaz = printed[1];
        deaths = printed[2];
    }

    @Test
    void aBoundArtifactPickedUpByAnotherPlayerGoesBackToItsOwner() {
        assertTrue(overworld.contains("[!] Player holds nothing and 1 Frostmourne in the offhand\n"), overworld);
    }

    @Test
    void aBrokenWatchWornIsTakenAtTheNextSweep() {
        assertTrue(overworld.matches("(?s).*\\[!] Player equips Broken Watch\n.*\\[!] ticked 20\n\\[!] Player \\(health 20\\.0/20\\.0\\)\n.*"), overworld);
    }

    @Test
    void theInventoryScreenThrowsAndDropsOutsideExceptInVaaz() {
        assertTrue(overworld.matches("(?s).*\\[screen] class_490: Crafting\n.*\\[!] key q\n\\[draw] 4\n.*"), "Q over the slot: " + overworld);
        // Splitting on the name and subtracting one counts the arrow item entities printed, here
        // 2.
        assertEquals(2, overworld.split("\\[entity] item\\.minecraft\\.arrow").length - 1, "then the picked-up rest dropped outside: " + overworld);
        assertTrue(vaaz.matches("(?s).*\\(tooltip\\) item\\.minecraft\\.arrow\n(\\[!] mouse at 140,186\n)?\\[!] key q\n\\[!] click at 140,186\n\\[draw] Crafting\n.*"),
                "Q over the arrows does nothing, a click on their slot still picks them up: " + vaaz);
        assertFalse(vaaz.contains("[draw] 4") || vaaz.contains("[entity] item.minecraft.arrow"), "neither the throw nor the drop outside: " + vaaz);
    }

    @Test
    void levelsAreKeptAndNoOrbsDropThroughADeathInAnAssaultOnly() {
        // The first death, inside the assault, drops no orb and keeps 5 levels. The second, after
        // respawning, drops a 35-point orb and leaves 0 levels.
        assertTrue(deaths.matches("(?s)\\[chat] Gave 5 experience levels to Player\n.*\\[!] look failed: no entity 'experience_orb'\n.*\\[chat] Player has 5 experience levels\n.*"
                + "\\[!] Experience Orb #\\d+ \\(35 points\\)\n.*\\[chat] Player has 0 experience levels\n.*"), deaths);
    }
}
