package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the paladin set's numbers, read into INSTANCE from paladin.json5 once registered. get()
 * falls back to the defaults until that file is loaded.
 */
public class PaladinSetConfig {
    // Returned by get() until the file has been read.
    private static final PaladinSetConfig FALLBACK = new PaladinSetConfig();

    @NecConfig
    public static PaladinSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/paladin.json5");
    }

    public static PaladinSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double aura_radius = 8.0;
    public double aura_damage_reduction_percent = 20.0;
    public double aura_holy_power_percent_per_ally = 10.0;
    /**
     * The default cap is exactly three times the per-ally value above.
     */
    public double aura_holy_power_max_percent = 30.0;
    public double divine_shield_combat_seconds = 10.0;
    public double divine_shield_duration_seconds = 4.0;
    /**
     * Seconds. The default of 60.0 is 1200 ticks through PrimordialArmorSetConfigs.ticks.
     */
    public double divine_shield_cooldown_seconds = 60.0;
    public double divine_shield_ally_radius = 8.0;
}
