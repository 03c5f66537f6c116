/*
 * Holds the arcane mage set's tunable numbers as public fields whose defaults are set in code,
 * read from the JSON5 file named by getFile once PrimordialArmorSetConfigs.register passes the
 * class to NecConfigAPI. Callers read them through get(), which hands back an instance of the
 * defaults while INSTANCE is still null.
 */
package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class ArcaneMageSetConfig {
    // Returned by get() until the file has been read.
    private static final ArcaneMageSetConfig FALLBACK = new ArcaneMageSetConfig();

    /**
     * Public, not final, and filled from outside this class, so code that reads it directly can
     * see null. Go through get() instead.
     */
    @NecConfig
    public static ArcaneMageSetConfig INSTANCE;

    public static String getFile() {
        // The path is relative to wherever NecConfigAPI.getFile resolves it. Renaming it leaves an
        // edited file unread, and register() writes a fresh file with the defaults.
        return NecConfigAPI.getFile("prominent/armor_sets/arcane_mage.json5");
    }

    public static ArcaneMageSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * Percent fields hold whole percents, so 20.0 means a fifth. PrimordialArmorSetConfigs.fmt
     * shows it as 20.
     */
    public double piercing_mind_magic_penetration_percent = 20.0;
    public double piercing_mind_arcane_power_per_penetration = 0.5;
    public double volatile_flux_arcane_multiplier = 1.0;
    /**
     * Durations and cooldowns are in seconds, not ticks. PrimordialArmorSetConfigs.ticks rounds
     * seconds times 20, so 5.0 would be 100 ticks.
     */
    public double volatile_flux_mark_duration_seconds = 5.0;
    public double volatile_flux_cooldown_seconds = 6.0;
    public double twin_resonance_arcane_bonus_percent = 20.0;
    public double twin_resonance_duration_seconds = 6.0;
    public double lunar_mastery_meteor_arcane_multiplier = 1.5;
    public double lunar_mastery_meteor_radius = 4.0;
    public double lunar_mastery_internal_cooldown_seconds = 10.0;
    public double lunar_mastery_cooldown_reduction_seconds = 3.0;
    public double arcane_blade_bonus_percent_per_hit = 4.0;
    /**
     * Stack caps are ints, while every other value in this class is a double.
     */
    public int arcane_blade_max_stacks = 5;
    public double arcane_blade_stack_duration_seconds = 6.0;
    public double event_horizon_arcane_multiplier = 1.5;
    public double event_horizon_radius = 6.0;
    public double event_horizon_pull_strength = 0.3;
    public double event_horizon_pull_duration_seconds = 2.0;
    public double event_horizon_cooldown_seconds = 15.0;
    public double spellweaver_haste_percent_per_stack = 4.0;
    public int spellweaver_max_stacks = 5;
    public double spellweaver_stack_duration_seconds = 6.0;
    public double arcane_barrage_magic_penetration_percent = 25.0;
    public double arcane_barrage_critical_damage_percent = 20.0;
    public int arcane_barrage_pierce_count = 1;
}
