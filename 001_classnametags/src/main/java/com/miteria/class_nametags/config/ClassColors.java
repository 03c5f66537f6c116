package com.miteria.class_nametags.config;

import com.miteria.class_nametags.api.PlayerNametagRelation;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory color lookup. Reads {@link ClassNametagsConfig} by default but allows API
 * calls to override values at runtime; runtime overrides do not write back to disk.
 */
public final class ClassColors {
    private ClassColors() {}

    public static final int DEFAULT_SELF  = 0xFF6590D6;
    public static final int DEFAULT_ALLY  = 0xFF6BBF7F;
    public static final int DEFAULT_ENEMY = 0xFFD14141;
    public static final int DEFAULT_OTHER = 0xFFFBD93C;

    /**
     * Map.of rejects duplicate keys, so a repeated relation fails at class initialization.
     */
    private static final Map<PlayerNametagRelation, Integer> DEFAULTS = new EnumMap<>(Map.of(
        PlayerNametagRelation.SELF,  DEFAULT_SELF,
        PlayerNametagRelation.ALLY,  DEFAULT_ALLY,
        PlayerNametagRelation.ENEMY, DEFAULT_ENEMY,
        PlayerNametagRelation.OTHER, DEFAULT_OTHER
    ));

    private static final Map<PlayerNametagRelation, Integer> OVERRIDES = new EnumMap<>(PlayerNametagRelation.class);

    /** Returns the runtime-overridden color if one is set, otherwise the NecConfig value. */
    public static int get(PlayerNametagRelation relation) {
        Integer override = OVERRIDES.get(relation);
        if (override != null) return override;
        ClassNametagsConfig cfg = ClassNametagsConfig.get();
        // EnumMap.get(null) returns null instead of throwing, so a null relation gets past the
        // override lookup and lands here.
        if (relation == null) return DEFAULT_OTHER;
        return switch (relation) {
            case SELF  -> parse(cfg.color_self, DEFAULT_SELF);
            case ALLY  -> parse(cfg.color_ally, DEFAULT_ALLY);
            case ENEMY -> parse(cfg.color_enemy, DEFAULT_ENEMY);
            case OTHER -> parse(cfg.color_other, DEFAULT_OTHER);
        };
    }

    public static int getDefault(PlayerNametagRelation relation) {
        // A null relation, or one missing from DEFAULTS, yields opaque white.
        return DEFAULTS.getOrDefault(relation, 0xFFFFFFFF);
    }

    /** Sets a runtime override with full alpha. */
    public static void set(PlayerNametagRelation relation, int argb) {
        // Alpha is forced, so set(SELF, 0x00FF0000) stores 0xFFFF0000. Translucent overrides
        // cannot be set here.
        OVERRIDES.put(relation, 0xFF000000 | argb);
    }

    /** Drops all runtime overrides — color lookups fall back to the NecConfig values. */
    public static void clearOverrides() {
        OVERRIDES.clear();
    }

    /** No-op; persistence is handled by NecConfig. */
    public static void save() {
        // Intentionally empty.
    }

    /** Parses {@code "#RRGGBB"} / {@code "#AARRGGBB"} / {@code "RRGGBB"} / {@code "AARRGGBB"}; returns {@code fallback} on any failure. */
    public static int parse(String value, int fallback) {
        if (value == null) return fallback;
        String trimmed = value.trim();
        if (trimmed.startsWith("#")) trimmed = trimmed.substring(1);
        if (trimmed.length() != 6 && trimmed.length() != 8) return fallback;
        try {
            long parsed = Long.parseLong(trimmed, 16);
            if (trimmed.length() == 6) {
                // "#6590D6" becomes 0x6590D6 | 0xFF000000 = 0xFF6590D6, so six digits are always
                // opaque.
                return (int) (0xFF000000L | parsed);
            }
            // Eight digits keep their own alpha: "80FFFFFF" becomes 0x80FFFFFF. The cast to int
            // wraps it negative, which is the intended ARGB bit pattern.
            return (int) parsed;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /** Formats a packed ARGB int as {@code "#RRGGBB"} (uppercase). */
    public static String format(int argb) {
        // Alpha is dropped, so format(0x80FF0000) gives "#FF0000", and parsing it back yields an
        // opaque color.
        return String.format(Locale.ROOT, "#%06X", argb & 0xFFFFFF);
    }
}
