/*
 * Server config from prominent/server.json5: the dimensions where survival players may not fly or
 * glide, and per-dimension speed caps; both lists start empty.
 */
package garbevan.prominent.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {
    @NecConfig
    public static ServerConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/server.json5");
    }

    @Comment("Dimensions (\"namespace:path\") where survival players cannot fly or glide.")
    public List<String> creative_flight_disabled_dimensions = new ArrayList<>();

    @Comment("Movement speed caps per dimension; max_speed is a multiple of the default player speed, 0 or less means no cap.")
    public List<DimensionSpeedLimit> dimension_speed_limits = new ArrayList<>();

    public static class DimensionSpeedLimit {
        public String dimension;
        /**
         * A value of 1.5 caps speed at one and a half times the default, while 0 or any value
         * below it leaves the dimension uncapped.
         */
        public float max_speed;
    }
}
