/*
 * Holds the boss level config that NecConfig loads from prominent/boss_levels.json5; no fields are
 * declared here.
 */
package garbevan.prominent.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class BossLevels {
    @NecConfig
    public static BossLevels INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/boss_levels.json5");
    }
}
