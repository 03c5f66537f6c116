/*
 * Stand-in for the Prominence cursor's API: its config (enabled, highlighting, opacity, scale), kept
 * in config/prominent_cursor.json, read when the class loads and written by save().
 */
package garbevan.prominent_cursor.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CursorAPI {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The live cursor config. */
    public static final Config CONFIG = load();

    private CursorAPI() {}

    public static class Config {
        public boolean enabled = true;
        public boolean highlighting = true;
        public float opacity = 1.0f;
        public float scale = 1.0f;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("prominent_cursor.json");
    }

    private static Config load() {
        try {
            if (Files.exists(file())) return GSON.fromJson(Files.readString(file()), Config.class);
        } catch (Exception ignored) {
        }
        return new Config();
    }

    /** Writes the config file. */
    public static void save() {
        try {
            Files.writeString(file(), GSON.toJson(CONFIG));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
