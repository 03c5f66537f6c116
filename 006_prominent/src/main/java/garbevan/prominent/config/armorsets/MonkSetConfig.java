package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the monk set's numbers, loaded into INSTANCE from monk.json5 after registration. get()
 * returns an instance of the defaults until then.
 */
public class MonkSetConfig {
    // Returned by get() until the file has been read.
    private static final MonkSetConfig FALLBACK = new MonkSetConfig();

    @NecConfig
    public static MonkSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/monk.json5");
    }

    public static MonkSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * A whole percent, so 10.0 is one in ten.
     */
    public double martial_artist_proc_chance_percent = 10.0;
    public double martial_artist_bonus_percent = 20.0;
    public double martial_artist_duration_seconds = 6.0;
    /**
     * A percent like the others; its duration and radius follow in seconds and blocks.
     */
    public double meditation_heal_percent = 30.0;
    public double meditation_duration_seconds = 5.0;
    public double meditation_radius = 8.0;
}
