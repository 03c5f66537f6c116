package com.miteria.sdrp_expansion.compat;

import com.miteria.sdrp_expansion.SdrpExpansion;
import com.miteria.sdrp_expansion.SdrpExpansionConfig;
import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;

import net.minecraft.class_310;

import org.json.JSONObject;

/**
 * Everything that touches Simple Discord Rich Presence lives in this single
 * class. It is only ever loaded after a mod check confirms SDRP is installed,
 * which is what keeps SDRP from being a hard dependency in practice.
 */
public class Presence {

    /**
     * Ticks since the last refresh. It is reset whenever there is no world or client, so the
     * interval starts over on joining.
     */
    private static int ticks;

    /**
     * Makes SDRP send its dimension presence again once it has waited out the
     * configured interval.
     */
    public static void tick(class_310 client) {
        SdrpExpansionConfig settings = SdrpExpansionConfig.get();
        if( !settings.enabled || client.field_1724 == null || client.field_1687 == null || SDRP.RP_CLIENT == null ) {
            ticks = 0;
            return;
        }
        // An interval of 0 or below refreshes every tick.
        if( ++ticks < Math.max( 1, settings.update_interval_ticks ) )
            return;
        ticks = 0;
        SDRP.setDimension( client.field_1687 );
    }

    /**
     * Rewrites the presence on its way out through the RPClient mixin. Builds a
     * new presence from the one fed in, keeping SDRP's large image, then swaps
     * in the two lines and optional icon from the config.
     */
    public static RichPresence rewrite(RichPresence source) {
        class_310 client = class_310.method_1551();
        SdrpExpansionConfig settings = SdrpExpansionConfig.get();
        if( !settings.enabled )
            return source;
        // With no player or world, the presence passes through untouched, so menu presences are
        // kept.
        if( source == null || client.field_1724 == null || client.field_1687 == null )
            return source;

        JSONObject json = source.toJson();
        JSONObject assets = json.optJSONObject( "assets" );
        // An empty object makes every asset lookup below return null instead of failing.
        if( assets == null ) assets = new JSONObject();

        return new RichPresence.Builder()
                .setState( pick( SdrpExpansion.stateTemplate(), json.optString( "state", null ) ) )
                .setDetails( pick( SdrpExpansion.detailsTemplate(), json.optString( "details", null ) ) )
                .setStartTimestamp( SDRP.START_TIME )
                .setLargeImage( assets.optString( "large_image", null ), assets.optString( "large_text", null ) )
                .setSmallImage(
                    pick( settings.small_image, assets.optString( "small_image", null ) ),
                    pick( settings.small_image_text, assets.optString( "small_text", null ) )
                )
                .build();
    }

    /**
     * Uses the filled template when it actually produced something, otherwise
     * keeps SDRP's own text.
     */
    private static String pick(String template, String fallback) {
        String filled = SdrpExpansion.fill( template );
        // Blank output, such as a player placeholder with no player, keeps SDRP's text. Unknown
        // tokens stay in the output, so they are never blank.
        return filled.isBlank() ? fallback : filled;
    }

}
