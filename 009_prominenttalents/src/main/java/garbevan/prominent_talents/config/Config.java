/*
 * Keeps the campaign level limits for the config layer to read from its JSON file. register must
 * run first, as it prepares the folder and hands the class to NecConfigAPI. get is the read path
 * and never returns null.
 */
package garbevan.prominent_talents.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the campaign level limits stored in the {@code prominent/level/limits.json} config file.
 */
public class Config {
    /**
     * Returned by get while INSTANCE is still null, so callers see an empty limits map rather than
     * a null config.
     */
    private static final Config FALLBACK = new Config();

    @NecConfig
    public static Config INSTANCE;

    @Comment("Campaign level caps: a visible level mapped to the advancement that lifts it, e.g. \"20\": \"minecraft:story/enter_the_nether\".\nThe lowest level whose advancement is not done yet is the player's cap.")
    public Map<Integer, String> limits = new HashMap<>();

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/level/limits.json");
    }

    public static void register() {
        try {
            // The parent folder is created first because the file lives in a subdirectory.
            Files.createDirectories(Path.of(getFile()).getParent());
        } catch (IOException e) {
            throw new RuntimeException("Failed to create level config directory", e);
        }
        // Runs only after the folder exists, because a failure there throws before the class is
        // registered.
        NecConfigAPI.registerConfig(Config.class);
    }

    public static Config get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }
}
