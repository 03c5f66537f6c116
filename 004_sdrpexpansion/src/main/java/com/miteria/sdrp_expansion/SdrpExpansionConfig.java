/*
 * Holds the user-editable presence settings that the template and presence code read through
 * get().
 */
package com.miteria.sdrp_expansion;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

public class SdrpExpansionConfig {
    private static final SdrpExpansionConfig FALLBACK = new SdrpExpansionConfig();

    @NecConfig
    public static SdrpExpansionConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile( "sdrp_expansion.json5" );
    }

    public static void register() {
        NecConfigAPI.registerConfig( SdrpExpansionConfig.class );
    }

    /**
     * While INSTANCE is null this returns a shared default instance, so callers never need a null
     * check.
     */
    public static SdrpExpansionConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    @Comment("Turn this off to leave Simple Discord Rich Presence alone")
    public boolean enabled = true;

    /**
     * Presence clamps this to at least 1, so 0 or a negative value refreshes every tick; 200 is
     * about ten seconds at 20 ticks per second.
     */
    @Comment("How often the presence is refreshed while in a world, in ticks")
    public int update_interval_ticks = 200;

    @Comment("First line. Placeholders: {biome} {dimension} {dimension_path} {player} {health} {max_health} {x} {y} {z}")
    public String details = "📍 {biome}, {dimension}";

    /**
     * Empty makes stateTemplate use a consumer mod's default; if that fills blank too, Presence
     * keeps SDRP's own text.
     */
    @Comment("Second line. Leave empty to keep what SDRP shows")
    public String state = "";

    @Comment("Small image key. Leave empty to keep what SDRP shows")
    public String small_image = "";

    @Comment("Small image hover text. Leave empty to keep what SDRP shows")
    public String small_image_text = "";
}
