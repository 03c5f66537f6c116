/*
 * Drives the options screen the way a player would, through Ui's helpers: open it, read the texts
 * it draws, click, scroll, type and press keys. Each test checks the game's state, the current
 * screen or the saved files afterwards. The tests share one game and its options object.
 */
package garbevan.prominent.settings;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import garbevan.prominent.settings.client.screen.page.OthersPage;
import garbevan.prominent.settings.client.screen.page.VideoSettingsPage;
import garbevan.prominent.settings.client.screen.widget.AnimatedSliderWidget;
import garbevan.prominent.settings.client.screen.widget.DropdownWidget;
import garbevan.prominent.settings.client.screen.widget.ValueRowWidget;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_426;
import net.minecraft.class_4063;
import net.minecraft.class_8219;
import org.junit.jupiter.api.Test;

import java.util.List;

import static garbevan.prominent.settings.Ui.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OptionsScreenTest {
    /**
     * The same options object that Ui.open passes to the vanilla screen, read back here to check
     * changes.
     */
    private final class_315 options = GAME.client.field_1690;

    @Test
    void opensInPlaceOfTheVanillaScreenWithItsSidebarAndPages() {
        // Opening the vanilla options screen must produce a ClassicOptionsScreen, since Ui.open
        // casts the current screen to it.
        ClassicOptionsScreen screen = Ui.open(null);
        List<String> texts = Ui.texts(screen);
        assertTrue(texts.containsAll(List.of("Video Settings...", "Music & Sounds...", "Controls...", "Others", "Language...",
                "Resource Packs...", "Chat Settings...", "Accessibility", "Credits", "Done")), texts.toString());
        // The sidebar keeps the dots, while the page title has them removed.
        assertTrue(texts.contains("Video Settings"), "the page title, without its dots");
        assertInstanceOf(VideoSettingsPage.class, screen.getCurrentPage());
        assertFalse(texts.contains("Minecraft Credits"));

        // The "Minecraft Credits" link is drawn only on the Credits page, and it opens the credits
        // screen.
        Ui.click(screen, "Credits");
        Ui.click(screen, "Minecraft Credits");
        assertInstanceOf(class_8219.class, GAME.client.field_1755);
        // Closing that screen must return to the same options screen instance.
        GAME.client.field_1755.method_25419();
        assertSame(screen, GAME.client.field_1755);
    }

    @Test
    void searchFindsAnOptionOnAnyPageByItsLabel() {
        ClassicOptionsScreen screen = Ui.open(null);
        Ui.click(screen, "Search options...");
        Ui.type(screen, "fov");
        // The colour the screen uses for a sidebar entry with no match.
        int dimmed = 0xFF555555;
        assertEquals(dimmed, Ui.text(screen, "Video Settings...").color());
        assertNotEquals(dimmed, Ui.text(screen, "Others").color());
        // Accessibility stays lit because its "FOV Effects" row contains "fov".
        assertNotEquals(dimmed, Ui.text(screen, "Accessibility").color(), "FOV Effects");

        Ui.click(screen, "Others");
        List<String> texts = Ui.texts(screen);
        assertTrue(texts.contains("FOV") && !texts.contains("Difficulty"), texts.toString());

        Ui.click(screen, "X");
        assertTrue(Ui.texts(screen).contains("Difficulty"), "clearing the search brings every row back");

        Ui.click(screen, "Search options...");
        // Upper-case input still matches the Interface header. A header match keeps every row of
        // its section, so Dimension Transitions stays visible while FOV, which is in another
        // section, is hidden.
        Ui.type(screen, "INTERFACE");
        texts = Ui.texts(screen);
        assertTrue(texts.contains("Dimension Transitions") && !texts.contains("FOV"), "a matching header keeps its whole section");
    }

    @Test
    void inputReachesTheWidgetUnderTheMouse() {
        ClassicOptionsScreen screen = Ui.open(null);
        class_339 graphics = Ui.row(screen, "Graphics");
        assertInstanceOf(DropdownWidget.class, graphics, "three values or more make a dropdown");
        assertInstanceOf(ValueRowWidget.class, Ui.row(screen, "VSync"));
        assertInstanceOf(AnimatedSliderWidget.class, Ui.row(screen, "Render Distance"));

        Ui.click(screen, graphics);
        // The first click opens the dropdown. A click 30 px below its top picks an entry, which
        // leaves the option at field_18162 and the row reading "Fast".
        Ui.click(screen, graphics.method_46426() + 10, graphics.method_46427() + 30);
        assertEquals(class_4063.field_18162, options.method_42534().method_41753());
        assertEquals("Fast", graphics.method_25369().getString());

        Ui.click(screen, "Others");
        class_339 fov = Ui.row(screen, "FOV");
        int y = fov.method_46427();
        // A single wheel step of -1 moves the row up 12 px at the default scroll speed of 1.
        screen.method_25401(300, 100, -1);
        assertEquals(y - 12, fov.method_46427(), "a wheel step scrolls 12 px at speed 1");

        // A large step scrolls to the end of the page.
        screen.method_25401(300, 100, -1000);
        // Key 340 is held as shift while 258 is pressed as tab, as the assertion message says. The
        // held key is cleared right away so later input in this shared game does not see shift
        // held.
        GAME.client.method_22683().heldKeys.add(340);
        screen.method_25404(258, 0, 0);
        GAME.client.method_22683().heldKeys.clear();
        List<class_339> widgets = screen.getCurrentPage().getWidgets();
        assertTrue(widgets.get(widgets.size() - 1).method_25370(), "shift+tab with nothing focused goes to the last row, scrolled into view");
    }

    @Test
    void doneSavesTheConfigAndOptionsAndReturnsToTheLastScreen() {
        // The parent screen is made current first so that Done has a screen to return to.
        class_8219 parent = new class_8219(null);
        GAME.client.method_1507(parent);
        ClassicOptionsScreen screen = Ui.open(parent);
        Ui.click(screen, "Others");
        Ui.click(screen, Ui.row(screen, "Menu Transitions"));
        Ui.click(screen, "Done");
        assertSame(parent, GAME.client.field_1755);
        assertTrue(Ui.read("config/prominent_settings.json").contains("\"menuTransitions\": false"));
        // Done also writes the vanilla options file, where the FOV of 70 appears.
        assertTrue(Ui.read("options.txt").contains("fov:70"));
    }

    @Test
    void guiScaleIsAppliedOnTheTickAfterTheRelease() {
        ClassicOptionsScreen screen = Ui.open(null);
        Ui.slide(screen, Ui.row(screen, "GUI Scale"), 0.25);
        assertEquals(1, options.method_42474().method_41753());
        // The width is still the one from the old scale. At scale 1 it becomes 854, twice as wide.
        assertEquals(427, screen.field_22789, "not yet");
        GAME.tick(1);
        assertEquals(854, screen.field_22789);
        // The option is put back to 0 before the next test, which shares this game.
        options.method_42474().method_41748(0);
        GAME.client.method_15993();
    }

    @Test
    void languagePageOpensTheVanillaLanguageScreenAndKeepsThePage() {
        ClassicOptionsScreen screen = Ui.open(null);
        Ui.click(screen, "Others");
        Ui.click(screen, "Language...");
        assertInstanceOf(class_426.class, GAME.client.field_1755);
        GAME.client.field_1755.method_25419();
        assertSame(screen, GAME.client.field_1755);
        assertInstanceOf(OthersPage.class, screen.getCurrentPage());
    }
}
