/*
 * Holds the two switches that blocksDamage reads when a player hits a ridden mount, stored in a
 * file registered through NecConfigAPI. get() returns INSTANCE once it is set, else a fallback
 * whose options keep their false defaults, so callers never need a null check.
 */
package com.miteria.immortal_riding;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

public class ImmortalRidingConfig {

    // fallback instance used if the config isn't loaded (yet)
    private static final ImmortalRidingConfig FALLBACK = new ImmortalRidingConfig();

    @NecConfig
    public static ImmortalRidingConfig INSTANCE;

    public static String getFile() { return NecConfigAPI.getFile("immortal_riding.json5"); }

    public static void register() { NecConfigAPI.registerConfig(ImmortalRidingConfig.class); }

    /**
     * Get the config
     * @return an instance of this config
     */
    public static ImmortalRidingConfig get() {
        ImmortalRidingConfig config = ImmortalRidingConfig.INSTANCE;
        // Until INSTANCE is set, both options read false, so every player attack on a
        // player-ridden mount is blocked.
        if (config == null) return ImmortalRidingConfig.FALLBACK;
        return config;
    }

    /*
        CONFIG OPTIONS
     */

    @Comment("Let other players hurt a mount that someone is riding. Turn this on for PvP")
    public boolean allow_player_damage = false;

    @Comment("Let the rider hurt their own mount")
    public boolean allow_rider_damage = false;

}
