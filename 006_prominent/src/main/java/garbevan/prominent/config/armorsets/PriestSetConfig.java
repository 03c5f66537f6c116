package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the priest set's numbers, loaded into INSTANCE from priest.json5 after registration. get()
 * yields the defaults until then.
 */
public class PriestSetConfig {
    // Returned by get() until the file has been read.
    private static final PriestSetConfig FALLBACK = new PriestSetConfig();

    @NecConfig
    public static PriestSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/priest.json5");
    }

    public static PriestSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double resonance_damage_percent = 25.0;
    public double resonance_search_radius = 8.0;
    /**
     * A factor, not a percent: 1.25 is a quarter more. The threshold below uses whole percents
     * instead.
     */
    public double savior_heal_multiplier = 1.25;
    public double savior_low_health_threshold_percent = 35.0;
    public double savior_undead_resonance_multiplier = 2.0;
}
