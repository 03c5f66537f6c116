/*
 * Holds the archer set's numbers, loaded into INSTANCE from archer.json5 after registration. get()
 * falls back to the in-code defaults until then.
 */
package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class ArcherSetConfig {
    // Returned by get() until the file has been read.
    private static final ArcherSetConfig FALLBACK = new ArcherSetConfig();

    @NecConfig
    public static ArcherSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/archer.json5");
    }

    public static ArcherSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * This is the only int field in the class; the other percents here are doubles.
     */
    public int pinning_shot_chance_percent = 25;
    public double pinning_shot_root_duration_seconds = 1.5;
    /**
     * Seconds. A value of 8.0 converts to 160 ticks through PrimordialArmorSetConfigs.ticks.
     */
    public double pinning_shot_target_cooldown_seconds = 8.0;
    public double hunters_snare_slow_percent = 30.0;
    public double hunters_snare_damage_reduction_percent = 30.0;
    public double hunters_snare_duration_seconds = 4.0;
}
