package garbevan.prominent.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

/**
 * The Vaaz entering animation the server sends to a player's client; the field order of the
 * packet is ProminentNetworking.sendVaazEnteringAnimation's.
 */
public class EnteringAnimationConfig {
    /**
     * Returned by get() while INSTANCE is still null, so callers see the field defaults.
     */
    private static final EnteringAnimationConfig FALLBACK = new EnteringAnimationConfig();

    @NecConfig
    public static EnteringAnimationConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/entering_animation.json5");
    }

    public static void register() {
        NecConfigAPI.registerConfig(EnteringAnimationConfig.class);
    }

    public static EnteringAnimationConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public int duration_ticks = 100;
    public float camera_speed = 1.0f;
    public float horizontal_factor = 1.0f;
    public float vertical_factor = 1.0f;
    public float pitch_at_end = 0.0f;
    public float blocks_to_walk = 5.0f;
    public int time_before_walking_ticks = 20;
    public int fade_hold_ticks = 20;
    public int fade_reveal_ticks = 20;
    public int fade_out_ticks = 20;
    public int fade_in_ticks = 20;
    public int return_blend_ticks = 20;
    public double camera_x = 0.0;
    public double camera_y = 0.0;
    public double camera_z = 0.0;
}
