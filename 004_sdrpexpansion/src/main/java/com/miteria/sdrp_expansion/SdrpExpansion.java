package com.miteria.sdrp_expansion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The small public api for this mod. Other mods register more placeholders here
 * and set their own default template.
 */
public class SdrpExpansion {

    public static final String MOD_ID = "sdrp_expansion";

    /**
     * Matches a brace pair with no braces inside, so "{biome}" yields "biome" as group 1, and in
     * "{a{b}}" only "{b}" is matched.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile( "\\{([^{}]+)}" );
    /**
     * A concurrent map lets registration and rendering happen on different threads without extra
     * locking.
     */
    private static final Map<String, Supplier<String>> PLACEHOLDERS = new ConcurrentHashMap<>();

    /**
     * Fallback templates from other consumer mods. The config wins over these
     * whenever a line is not empty.
     */
    private static String defaultDetails = "";
    private static String defaultState = "";

    /**
     * Registers a named placeholder. Supplier gives the live value at the time a
     * template renders.
     */
    public static void registerPlaceholder(String name, Supplier<String> value) {
        // Registering a name again replaces the earlier supplier.
        PLACEHOLDERS.put( name, value );
    }

    /**
     * Lets one consumer mod declare the template it wants for a line while
     * keeping the line itself editable from your config file. Pass null to leave
     * a line alone.
     */
    public static void setDefaultTemplates(String details, String state) {
        if( details != null )
            defaultDetails = details;
        if( state != null )
            defaultState = state;
    }

    /**
     * The template in effect for the first line. Config takes priority over the
     * consumer default so editing the file always wins.
     */
    public static String detailsTemplate() {
        String fromConfig = SdrpExpansionConfig.get().details;
        // Only null or empty falls back; a line of spaces in the config still wins over the
        // default.
        return fromConfig == null || fromConfig.isEmpty() ? defaultDetails : fromConfig;
    }

    /**
     * The template in effect for the second line. Config takes priority over the
     * consumer default.
     */
    public static String stateTemplate() {
        String fromConfig = SdrpExpansionConfig.get().state;
        return fromConfig == null || fromConfig.isEmpty() ? defaultState : fromConfig;
    }

    /**
     * Fills every {name} token in the template with the current placeholder
     * value. Unknown tokens are left exactly as written so a typo is visible.
     */
    public static String fill(String template) {
        if( template == null || template.isEmpty() )
            return "";
        return PLACEHOLDER.matcher( template ).replaceAll( match -> {
            Supplier<String> value = PLACEHOLDERS.get( match.group( 1 ) );
            // A supplier that returns null renders as the text "null".
            String out = value == null ? match.group() : String.valueOf( value.get() );
            // Quoting keeps a '$' or '\' in a value from being read as a group reference by
            // replaceAll.
            return Matcher.quoteReplacement( out );
        } );
    }

}
