package garbevan.prominent.settings;

import garbevan.eldritch_end.api.CorruptionAPI;
import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import garbevan.prominent.settings.config.ProminentSettingsConfig;
import garbevan.prominent_cursor.api.CursorAPI;
import gg.essential.gui.EssentialSettingsScreen;
import net.minecraft.class_1267;
import net.minecraft.class_1306;
import net.minecraft.class_1664;
import net.minecraft.class_315;
import net.minecraft.class_339;
import org.junit.jupiter.api.Test;

import static garbevan.prominent.settings.Ui.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OthersPageTest {
    private final class_315 options = GAME.client.field_1690;

    /**
     * Opens the options screen and switches to the Others page, where every test here starts.
     */
    private static ClassicOptionsScreen others() {
        ClassicOptionsScreen screen = Ui.open(null);
        Ui.click(screen, "Others");
        return screen;
    }

    @Test
    void gameplayRowsShowFovAndCycleTheServersDifficulty() {
        ClassicOptionsScreen screen = others();
        // The FOV row shows a named value ("Normal") rather than a number.
        assertEquals("Normal", Ui.row(screen, "FOV").method_25369().getString());
        class_339 difficulty = Ui.row(screen, "Difficulty");
        assertEquals("Normal", difficulty.method_25369().getString());
        Ui.click(screen, difficulty);
        // Two clicks starting from Normal land on Peaceful.
        Ui.click(screen, difficulty);
        assertEquals("Peaceful", difficulty.method_25369().getString());
        assertEquals(class_1267.field_5801, GAME.server.method_30002().method_8407());
        assertEquals(class_1267.field_5801, GAME.client.field_1687.method_8407());
        // While the difficulty is locked, a click must leave it unchanged. The lock is removed
        // afterwards so other tests can still change it.
        GAME.server.method_19467(true);
        Ui.click(screen, difficulty);
        GAME.server.method_19467(false);
        assertEquals(class_1267.field_5801, GAME.server.method_30002().method_8407(), "a locked difficulty stays");

        // Toggling Corruption Vision off sets the strength to 0.0 in Eldritch End's config.
        Ui.click(screen, Ui.row(screen, "Corruption Vision"));
        assertEquals(0.0f, CorruptionAPI.CONFIG.corruption_effects.madness_vision.strength);
    }

    @Test
    void interfaceRowsChangeAndSaveTheModsConfig() {
        ClassicOptionsScreen screen = others();
        class_339 transitions = Ui.row(screen, "Dimension Transitions");
        assertEquals("First Time", transitions.method_25369().getString());
        Ui.click(screen, transitions);
        // The first click opens the dropdown. A click 50 px below its top picks "always", which is
        // stored and written to the file.
        Ui.click(screen, transitions.method_46426() + 10, transitions.method_46427() + 50);
        assertEquals("always", ProminentSettingsConfig.INSTANCE.dimensionTransitions);
        assertTrue(Ui.read("config/prominent_settings.json").contains("\"dimensionTransitions\": \"always\""));

        class_339 speed = Ui.row(screen, "Scroll Speed");
        // Halfway along the track gives 1.55, shown with an "x" and saved as the same number.
        Ui.slide(screen, speed, 0.5);
        assertEquals("1.55x", speed.method_25369().getString());
        assertTrue(Ui.read("config/prominent_settings.json").contains("\"scrollSpeed\": 1.55"));
    }

    @Test
    void skinRowsToggleModelPartsAndTheMainHand() {
        ClassicOptionsScreen screen = others();
        Ui.click(screen, Ui.row(screen, "Cape"));
        assertFalse(options.method_32594(class_1664.field_7559));
        class_339 hand = Ui.row(screen, "Main Hand");
        // Main Hand is a ValueRowWidget that removes its caption, so only the value is shown.
        assertEquals("Right", hand.method_25369().getString(), "shown without its caption");
        Ui.click(screen, hand);
        assertEquals(class_1306.field_6182, options.method_42552().method_41753());
    }

    @Test
    void cursorRowsWriteTheCursorConfigAndEssentialOpensItsSettings() {
        ClassicOptionsScreen screen = others();
        Ui.click(screen, Ui.row(screen, "Prominence Cursor"));
        assertFalse(CursorAPI.CONFIG.enabled);
        class_339 opacity = Ui.row(screen, "Cursor Opacity");
        // A fraction of 0.37 along the track reads "37%" and is saved as 0.37.
        Ui.slide(screen, opacity, 0.37);
        assertEquals("37%", opacity.method_25369().getString());
        assertTrue(Ui.read("config/prominent_cursor.json").contains("\"opacity\": 0.37"));

        Ui.click(screen, Ui.row(screen, "Essential Settings"));
        assertInstanceOf(EssentialSettingsScreen.class, GAME.client.field_1755);
    }
}
