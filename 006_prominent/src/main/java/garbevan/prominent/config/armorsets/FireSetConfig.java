/*
 * Holds the fire mage set's numbers, read into INSTANCE from fire_mage.json5 after registration.
 * Until that happens, get() returns an instance carrying the defaults below.
 */
package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class FireSetConfig {
    // Returned by get() until the file has been read.
    private static final FireSetConfig FALLBACK = new FireSetConfig();

    @NecConfig
    public static FireSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/fire_mage.json5");
    }

    public static FireSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * A whole percent: 30.0 is three tenths. Every *_percent field here uses that scale.
     */
    public double scorching_heat_burn_percent = 30.0;
    public double scorching_heat_duration_seconds = 4.0;
    public double living_bomb_chance_percent = 25.0;
    public double living_bomb_explosion_percent_of_hit = 50.0;
    public double living_bomb_radius = 3.0;
    public double inner_power_stack_percent = 20.0;
    public double inner_power_window_seconds = 5.0;
    public double inner_power_burn_percent = 10.0;
    /**
     * An interval in seconds. At 1.0 it would be 20 ticks through PrimordialArmorSetConfigs.ticks.
     */
    public double inner_power_burn_interval_seconds = 1.0;
    public double inner_power_burn_percent_fire_breath = 20.0;
    public double combustion_window_seconds = 5.0;
    /**
     * The default cooldown is four times the 5.0-second window above it.
     */
    public double combustion_cooldown_seconds = 20.0;
    public double twin_resonance_fire_bonus_percent = 20.0;
    public double twin_resonance_duration_seconds = 6.0;
    /**
     * A multiplier, on a different scale from the percent fields: 1.5 is half again, where a
     * percent field would say 50.0.
     */
    public double solar_mastery_flare_fire_multiplier = 1.5;
    public double solar_mastery_flare_radius = 4.0;
    public double solar_mastery_eclipse_extension_seconds = 2.0;
    public double solar_mastery_internal_cooldown_seconds = 10.0;
    public double soulfire_edge_bonus_percent = 20.0;
    public double gluttony_radius = 6.0;
    public double gluttony_missing_health_percent = 50.0;
}
