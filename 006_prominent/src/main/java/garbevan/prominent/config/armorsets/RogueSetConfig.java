package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the rogue set's numbers, read into INSTANCE from rogue.json5 once registered. get()
 * returns a default-valued instance before that.
 */
public class RogueSetConfig {
    // Returned by get() until the file has been read.
    private static final RogueSetConfig FALLBACK = new RogueSetConfig();

    @NecConfig
    public static RogueSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/rogue.json5");
    }

    public static RogueSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double lethal_combo_damage_bonus_percent = 40.0;
    /**
     * Seconds, like the two durations below. At 3.0 the stealth would be 60 ticks.
     */
    public double lethal_combo_duration_seconds = 5.0;
    public double evasion_stealth_duration_seconds = 3.0;
    public double evasion_cooldown_seconds = 30.0;
}
