/*
 * Holds the client nametag settings, which NecConfigAPI loads into the annotated INSTANCE field
 * after register() has made sure the config file's parent directory exists. get() returns that
 * instance, or a default-built FALLBACK if none has been loaded yet. When no config file has set
 * show_level_plate, its default is read from an older JSON file in the config directory.
 */
package garbevan.prominent.config;

import com.google.gson.JsonParser;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;
import garbevan.prominent.ProminentLoader;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

public class NametagClientConfig {
    /**
     * Built when the class loads, so its show_level_plate also comes from the legacy lookup.
     */
    private static final NametagClientConfig FALLBACK = new NametagClientConfig();

    @NecConfig
    public static NametagClientConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/client/nametag.json5");
    }

    public static void register() {
        // Any failure to create the directory is only logged, and registration still goes ahead.
        var parent = java.nio.file.Path.of(getFile()).getParent();
        if (parent != null) {
            try {
                java.nio.file.Files.createDirectories(parent);
            } catch (java.io.IOException exception) {
                ProminentLoader.LOGGER.warn("Failed to create nametag config directory: {}", exception.getMessage());
            }
        }
        NecConfigAPI.registerConfig(NametagClientConfig.class);
    }

    public static NametagClientConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    @Comment("Show the level plate left of player names. Needs the class line from Class Nametags to be enabled.")
    public boolean show_level_plate = legacyShowLevelPlate();

    /**
     * Returns true when the old file is missing, lacks the key, or cannot be read or parsed; a
     * non-boolean value throws and is caught, so it also gives true.
     */
    private static boolean legacyShowLevelPlate() {
        var legacy = FabricLoader.getInstance().getConfigDir().resolve("prominent").resolve("nametag_spellbook_icons.json");
        if (!Files.exists(legacy)) {
            return true;
        }
        try {
            var value = JsonParser.parseString(Files.readString(legacy)).getAsJsonObject().get("show_level_plate");
            return value == null || value.getAsBoolean();
        } catch (Exception exception) {
            return true;
        }
    }
}
