package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * Holds the warrior set's numbers, loaded into INSTANCE from warrior.json5 after registration.
 * get() returns an instance of the defaults until then.
 */
public class WarriorSetConfig {
    // Returned by get() until the file has been read.
    private static final WarriorSetConfig FALLBACK = new WarriorSetConfig();

    @NecConfig
    public static WarriorSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/warrior.json5");
    }

    public static WarriorSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double titanic_strength_bonus_percent = 25.0;
    public double rah_cooldown_seconds = 20.0;
    /**
     * A factor of 2.0, on a different scale from the whole-percent fields around it, such as 25.0.
     */
    public double rah_hit_multiplier = 2.0;
    public double rah_buff_bonus_percent = 10.0;
    public double rah_buff_duration_seconds = 8.0;
}
