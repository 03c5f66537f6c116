package garbevan.prominent.settings;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import host.Game;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_429;
import net.minecraft.class_437;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The player's hands on the options screen in the tests: open it, read what it draws, click rows. */
final class Ui {
    static final Path DIR = tempDir();
    static final Game GAME = Game.start(DIR);

    private Ui() {
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens the vanilla options screen over the given one, as the pause menu's button does. */
    static ClassicOptionsScreen open(class_437 parent) {
        GAME.client.method_1507(new class_429(parent, GAME.client.field_1690));
        return (ClassicOptionsScreen) GAME.client.field_1755;
    }

    static List<class_332.Text> draw(class_437 screen) {
        class_332 context = new class_332(GAME.client);
        screen.method_25394(context, -1, -1, 0);
        return context.texts;
    }

    static List<String> texts(class_437 screen) {
        return draw(screen).stream().map(class_332.Text::text).toList();
    }

    static class_332.Text text(class_437 screen, String text) {
        return draw(screen).stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("\"" + text + "\" not drawn in " + texts(screen)));
    }

    static void click(class_437 screen, double x, double y) {
        screen.method_25402(x, y, 0);
        if (GAME.client.field_1755 == screen) screen.method_25406(x, y, 0);
    }

    /** Clicks the middle of a text drawn on the screen. */
    static void click(class_437 screen, String text) {
        class_332.Text t = text(screen, text);
        click(screen, t.x() + GAME.client.field_1772.method_1727(text) / 2.0, t.y() + 4);
    }

    /** The value widget of the row labelled so on the current page, scrolled into view. */
    static class_339 row(ClassicOptionsScreen screen, String label) {
        for (int i = 0; i < 40; i++) {
            for (class_332.Text t : draw(screen)) {
                if (!t.text().equals(label)) continue;
                for (class_339 widget : screen.getCurrentPage().getWidgets()) {
                    if (widget.field_22764 && widget.method_46427() == t.y() - 6 && widget.method_46426() > t.x()) return widget;
                }
            }
            screen.method_25401(300, 100, -1);
        }
        throw new AssertionError("no row \"" + label + "\"");
    }

    static void click(class_437 screen, class_339 widget) {
        click(screen, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + 10);
    }

    /** Clicks a slider at the given fraction of its track. */
    static void slide(class_437 screen, class_339 slider, double fraction) {
        click(screen, slider.method_46426() + 4 + fraction * (slider.method_25368() - 8), slider.method_46427() + 10);
    }

    static void type(class_437 screen, String text) {
        text.chars().forEach(c -> screen.method_25400((char) c, 0));
    }

    static String read(String file) {
        try {
            return Files.readString(DIR.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
