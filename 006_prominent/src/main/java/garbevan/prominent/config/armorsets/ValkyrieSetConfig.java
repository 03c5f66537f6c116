package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the valkyrie set's numbers, read into INSTANCE from valkyrie.json5 once registered. get()
 * serves the defaults until the file has loaded.
 */
public class ValkyrieSetConfig {
    // Returned by get() until the file has been read.
    private static final ValkyrieSetConfig FALLBACK = new ValkyrieSetConfig();

    @NecConfig
    public static ValkyrieSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/valkyrie.json5");
    }

    public static ValkyrieSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    /**
     * An int count of hits rather than a time. The default 3 means every third hit.
     */
    public int storm_strikes_every_hits = 3;
    /**
     * Multipliers here are factors, so 0.5 is half, while the *_percent fields use whole percents
     * such as 20.0.
     */
    public double storm_strikes_lightning_multiplier = 0.5;
    public double storm_strikes_stun_duration_seconds = 1.0;
    public double set_lightning_increase_percent = 20.0;
    /**
     * Seconds. The default of 10.0 converts to 200 ticks through PrimordialArmorSetConfigs.ticks.
     */
    public double wrath_internal_cooldown_seconds = 10.0;
    public double wrath_physical_attack_damage_multiplier = 1.0;
    public double wrath_lightning_multiplier = 1.0;
    public double wrath_radius = 4.0;
    public double stormsurge_bonus_percent = 15.0;
    public double stormsurge_duration_seconds = 6.0;
    public double stormsurge_ally_radius = 8.0;
}
