/*
 * Checks that prominent's saved state survives a restart of the game, using text commands typed
 * into one shared Game. The type helper empties the output, enters the commands in order and
 * returns everything they printed, so each assertion sees only the output of its own command
 * sequence.
 */
package garbevan.prominent;

import host.Game;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start keeps prominent's saved states across a restart: an open Vaaz assault instance with its players, a relic waiting in relic recovery. */
class RestartStartTest {

    static Game game;

    @BeforeAll
    static void start(@TempDir Path dir) {
        game = Game.start(dir);
    }

    /**
     * Calling game.output() first throws away output printed earlier, so the returned text belongs
     * to these commands alone.
     */
    static String type(String... lines) {
        game.output();
        for (String line : lines) game.input(line);
        return String.join("\n", game.output());
    }

    @Test
    void anAssaultAndItsPlayersComeBackAndLeavingCompletesIt() {
        String printed = type("!join Walker", "!assault Walker", "!restart", "!join Walker", "!assault leave Walker");
        // The (?s) flag lets . match newlines, so the completion message and the closing message
        // may sit on any lines, as long as completion comes first.
        assertTrue(printed.matches("(?s).*\\[!] Walker completes the assault .*\\[!] prominent:vaaz_assault_i_\\w+ is closed.*"), printed);
    }

    @Test
    void aWaitingRelicIsClaimedAfterARestart() {
        // The player leaves before the dropped item is moved to y -200 and ticked, so the void
        // save stores it in relic recovery; after the restart, !claim has to find it in the saved
        // state.
        String printed = type("!give prominent:barrel_of_beer", "!drop", "!leave Player", "!move minecraft:item 0.5 -200 0.5", "!tick 2", "!restart", "!claim");
        assertTrue(printed.contains("[chat] Recovered Barrel of Beer."), printed);
    }
}
