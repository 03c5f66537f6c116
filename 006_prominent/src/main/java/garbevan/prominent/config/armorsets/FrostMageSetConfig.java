/*
 * Holds the frost mage set's numbers, read into INSTANCE from frost_mage.json5 once registered.
 * get() returns a default-valued instance until the file has loaded.
 */
package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class FrostMageSetConfig {
    // Returned by get() until the file has been read.
    private static final FrostMageSetConfig FALLBACK = new FrostMageSetConfig();

    @NecConfig
    public static FrostMageSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/frost_mage.json5");
    }

    public static FrostMageSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double frostbitten_slow_percent = 20.0;
    public double frostbitten_slow_duration_seconds = 4.0;
    public double frostbitten_bonus_frost_damage_percent = 20.0;
    public double weakening_frost_slow_percent = 35.0;
    public double weakening_frost_extra_frost_damage_percent = 30.0;
    public double weakening_frost_extra_physical_damage_percent = 15.0;
    public double chilling_winds_slow_percent = 30.0;
    public double chilling_winds_duration_seconds = 3.0;
    /**
     * A multiplier rather than a percent: 1.5 is half again, where the percent fields above would
     * write 50.0.
     */
    public double shatter_point_frost_power_multiplier = 1.5;
    public double shatter_point_radius = 4.0;
    public double shatter_point_cooldown_seconds = 8.0;
    /**
     * An int cap on marks. With the default 5.0 per mark, five marks sum to 25.
     */
    public int frostbite_mark_max_marks = 5;
    public double frostbite_mark_slow_percent_per_mark = 5.0;
    public double frostbite_mark_duration_seconds = 6.0;
    public double runic_execution_damage_multiplier = 2.0;
    /**
     * Minecraft counts status-effect amplifiers from 0, so the default 1 is level II, which
     * PrimordialArmorSetConfigs.roman(2) prints.
     */
    public int runic_execution_haste_amplifier = 1;
    public double runic_execution_haste_duration_seconds = 6.0;
    public double runic_execution_ally_radius = 8.0;
}
