/*
 * The host's "!" verbs for the open screen, as the player uses it with mouse and keyboard: open the
 * options or skills screen, list what the screen shows (with positions), move the mouse, click, type,
 * press keys, scroll. They run on the client's thread. Files under the game folder that an action writes
 * are printed as "[saved]".
 */
package host;

import net.minecraft.class_1041;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.puffish.skillsmod.client.SkillsClientMod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

final class ScreenVerbs {

    private static final Map<String, Integer> KEYS = Map.ofEntries(Map.entry("escape", 256), Map.entry("enter", 257),
            Map.entry("tab", 258), Map.entry("backspace", 259), Map.entry("right", 262), Map.entry("left", 263),
            Map.entry("down", 264), Map.entry("up", 265), Map.entry("space", 32));

    private ScreenVerbs() {}

    static void register(Map<String, Verbs.Verb> verbs) {
        // The options button of the title or pause screen: the vanilla options screen over the open one.
        verbs.put("options", (game, args) -> onClient(game, () ->
                game.client.method_1507(new class_429(game.client.field_1755, game.client.field_1690))));
        // "!skills [category]": Pufferfish's Skills key, its screen on the category (else the first open one).
        verbs.put("skills", (game, args) -> onClient(game, () -> SkillsClientMod.getInstance().openScreen(
                args.length > 0 ? Optional.of(new class_2960(args[0])) : Optional.empty())));
        // "!hover x y": the mouse moves there; each frame the open screen draws what it draws under it, tooltips too.
        verbs.put("hover", (game, args) -> onClient(game, () -> {
            class_1041 window = game.client.method_22683();
            window.mouseX = Integer.parseInt(args[0]);
            window.mouseY = Integer.parseInt(args[1]);
            Verbs.say("mouse at " + window.mouseX + "," + window.mouseY);
        }));
        verbs.put("screen", (game, args) -> onClient(game, () -> {
            class_437 screen = screen(game);
            Verbs.say("screen " + screen.getClass().getSimpleName());
            for (class_332.Text t : draw(game.client, screen).texts) Verbs.say("  (" + t.x() + "," + t.y() + ") " + t.text());
        }));
        // "!click x y", or "!click <text>": the middle of the first text drawn that reads so.
        verbs.put("click", (game, args) -> onClient(game, () -> {
            class_437 screen = screen(game);
            double[] at = at(game.client, screen, args);
            Verbs.say("click at " + (int) at[0] + "," + (int) at[1]);
            saving(game, () -> {
                screen.method_25402(at[0], at[1], 0);
                if (game.client.field_1755 == screen) screen.method_25406(at[0], at[1], 0);
            });
        }));
        // "!drag x1 y1 x2 y2": press at the first point, move to the second, release there.
        verbs.put("drag", (game, args) -> onClient(game, () -> {
            class_437 screen = screen(game);
            double x1 = Double.parseDouble(args[0]), y1 = Double.parseDouble(args[1]);
            double x2 = Double.parseDouble(args[2]), y2 = Double.parseDouble(args[3]);
            Verbs.say("drag " + (int) x1 + "," + (int) y1 + " -> " + (int) x2 + "," + (int) y2);
            saving(game, () -> {
                screen.method_25402(x1, y1, 0);
                screen.method_25403(x2, y2, 0, x2 - x1, y2 - y1);
                screen.method_25406(x2, y2, 0);
            });
        }));
        verbs.put("scroll", (game, args) -> onClient(game, () -> {
            boolean used = screen(game).method_25401(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
            Verbs.say("scroll " + String.join(" ", args) + (used ? "" : ": nothing scrolled"));
        }));
        verbs.put("type", (game, args) -> onClient(game, () -> {
            String text = String.join(" ", args);
            Verbs.say("type \"" + text + "\"");
            saving(game, () -> text.chars().forEach(c -> screen(game).method_25400((char) c, 0)));
        }));
        // "!key escape", "!key ctrl+f", "!key a": pressed and released, modifiers held meanwhile; with no screen open, to the
        // key bindings ("!key e": the inventory screen).
        verbs.put("key", (game, args) -> onClient(game, () -> {
            String[] parts = args[0].toLowerCase(Locale.ROOT).split("\\+");
            String name = parts[parts.length - 1];
            int code = KEYS.containsKey(name) ? KEYS.get(name) : Character.toUpperCase(name.charAt(0));
            var held = game.client.method_22683().heldKeys;
            for (int i = 0; i < parts.length - 1; i++) held.add(parts[i].equals("shift") ? 340 : 341);
            Verbs.say("key " + args[0]);
            try {
                saving(game, () -> {
                    if (game.client.field_1755 == null && game.client.pressKey(code)) return;
                    class_437 screen = screen(game);
                    screen.method_25404(code, 0, 0);
                    if (game.client.field_1755 == screen) screen.method_16803(code, 0, 0);
                });
            } finally {
                held.clear();
            }
        }));
    }

    private static void onClient(Game game, Runnable work) {
        game.client.runOnThread(work);
    }

    private static class_437 screen(Game game) {
        if (game.client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return game.client.field_1755;
    }

    private static class_332 draw(class_310 client, class_437 screen) {
        class_332 context = new class_332(client);
        screen.method_25394(context, -1, -1, 0);
        return context;
    }

    private static double[] at(class_310 client, class_437 screen, String[] args) {
        if (args.length == 2 && args[0].matches("-?\\d+") && args[1].matches("-?\\d+")) {
            return new double[]{Integer.parseInt(args[0]), Integer.parseInt(args[1])};
        }
        String wanted = String.join(" ", args);
        for (class_332.Text t : draw(client, screen).texts) {
            if (t.text().equalsIgnoreCase(wanted)) {
                return new double[]{t.x() + client.field_1772.method_1727(t.text()) / 2.0, t.y() + 4};
            }
        }
        throw new IllegalArgumentException("nothing on the screen reads \"" + wanted + "\"");
    }

    /** Runs the action, then prints each file under the game folder that it wrote. */
    private static void saving(Game game, Runnable action) {
        Path dir = Path.of(System.getProperty("game.dir", "run"));
        Map<Path, Integer> before = stamps(dir);
        action.run();
        stamps(dir).forEach((file, hash) -> {
            if (!hash.equals(before.get(file))) {
                try {
                    Verbs.say("[saved] " + dir.relativize(file) + ":\n" + Files.readString(file).strip());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }

    private static Map<Path, Integer> stamps(Path dir) {
        Map<Path, Integer> out = new HashMap<>();
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> files = Files.walk(dir, 3)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                out.put(file, Arrays.hashCode(Files.readAllBytes(file)) * 31 + Files.getLastModifiedTime(file).hashCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
