package com.miteria.sdrp_expansion;

import com.miteria.sdrp_expansion.compat.Presence;

import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_746;

/**
 * Client entry point. Pulls live player details, registers the placeholders,
 * and connects to SDRP's rich presence so the details line stays fresh.
 */
public class SdrpExpansionClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registered first. Until the config loads, get() hands out the built-in defaults instead
        // of null.
        SdrpExpansionConfig.register();

        placeholder( "biome", SdrpExpansionClient::biomeName );
        placeholder( "dimension", p -> displayName( "dimension", p.method_37908().method_27983().method_29177() ) );
        placeholder( "dimension_path", p -> p.method_37908().method_27983().method_29177().method_12832() );
        placeholder( "player", p -> p.method_7334().getName() );
        // Rounded up, so 19.2 shows as "20" and any value above zero shows at least "1".
        placeholder( "health", p -> String.valueOf( (int) Math.ceil( p.method_6032() ) ) );
        placeholder( "max_health", p -> String.valueOf( (int) Math.ceil( p.method_6063() ) ) );
        placeholder( "x", p -> String.valueOf( p.method_31477() ) );
        placeholder( "y", p -> String.valueOf( p.method_31478() ) );
        placeholder( "z", p -> String.valueOf( p.method_31479() ) );

        /*
         * Only reach into SDRP when it is actually present. The compat class
         * touches SDRP types and lives behind this check so a game without SDRP
         * never loads it.
         */
        if( FabricLoader.getInstance().isModLoaded( "sdrp" ) )
            ClientTickEvents.END_CLIENT_TICK.register( Presence::tick );
    }

    /**
     * Registers a placeholder that reads from the current local player. Returns
     * an empty string whenever there is no local player, so player only templates
     * never render garbage on the title screen.
     */
    private static void placeholder(String name, Function<class_746, String> value) {
        SdrpExpansion.registerPlaceholder( name, () -> {
            // The player is looked up at every render, not at registration, so values follow joins
            // and leaves.
            class_746 player = class_310.method_1551().field_1724;
            return player == null ? "" : value.apply( player );
        } );
    }

    /**
     * Translates the biome under the player into a readable name. Falls back to
     * a readable version of the raw id and finally a generic unknown label.
     */
    private static String biomeName(class_746 player) {
        Optional<class_5321<class_1959>> biome = player.method_37908().method_23753( player.method_24515() ).method_40230();
        // An unset biome key gives the translated unknown label rather than an empty line.
        if( biome.isEmpty() )
            return class_1074.method_4662( "sdrp_expansion.unknown_biome" );
        return displayName( "biome", biome.get().method_29177() );
    }

    /**
     * Looks up a translation for an id and only gives up to a cleaned up path
     * when the resource pack has no name for it.
     */
    private static String displayName(String prefix, class_2960 id) {
        // For example "biome.minecraft.plains" for the plains id.
        String key = prefix + "." + id.method_12836() + "." + id.method_12832();
        String translated = class_1074.method_4662( key );
        // An unchanged key means no translation exists, so the readable path is used instead.
        return translated.equals( key ) ? convertPathToName( id.method_12832() ) : translated;
    }

    /**
     * Turns "dark_forest" into "Dark Forest" and "DEEP_dark" into "Deep Dark". Doubled or edge
     * underscores leave empty pieces that are skipped, so "" becomes "".
     */
    public static String convertPathToName(String path) {
        StringBuilder converted = new StringBuilder();
        for( String word : path.split( "_" ) ) {
            if( word.isEmpty() )
                continue;
            converted.append( word.substring( 0, 1 ).toUpperCase() );
            converted.append( word.substring( 1 ).toLowerCase() );
            converted.append( " " );
        }
        return converted.toString().trim();
    }

}
