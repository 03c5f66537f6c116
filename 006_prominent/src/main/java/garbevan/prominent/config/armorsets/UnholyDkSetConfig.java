package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the unholy death knight set's numbers, loaded into INSTANCE from unholy_dk.json5 after
 * registration. get() returns the defaults until then.
 */
public class UnholyDkSetConfig {
    // Returned by get() until the file has been read.
    private static final UnholyDkSetConfig FALLBACK = new UnholyDkSetConfig();

    @NecConfig
    public static UnholyDkSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/unholy_dk.json5");
    }

    public static UnholyDkSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double plaguebearer_damage_per_stack_percent = 5.0;
    public double plaguebearer_interval_seconds = 3.0;
    public double plaguebearer_radius = 6.0;
    /**
     * An int count per application, unlike the surrounding doubles.
     */
    public int epidemic_stacks_per_application = 3;
    public double epidemic_radius_increase_percent = 50.0;
    /**
     * Starts as an empty ArrayList made anew for each constructed instance, so FALLBACK does not
     * share it with any other instance made with new.
     */
    public List<String> epidemic_mirror_spell_ids = new ArrayList<>();
}
