package com.miteria.class_nametags.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/**
 * Typed configuration for Class Nametags, persisted to {@code class_nametags.json5} via NecConfig.
 * Colors are stored as hex strings; {@link ClassColors} parses them.
 */
public class ClassNametagsConfig {

    /**
     * This is null until NecConfig fills it in, and get() treats null as not yet initialized.
     */
    @NecConfig
    public static ClassNametagsConfig INSTANCE;

    /**
     * A plain instance holds the field initializer values. get() returns it while INSTANCE is
     * null.
     */
    private static final ClassNametagsConfig DEFAULTS = new ClassNametagsConfig();

    /** Per-texture resolve cache: raw config string → parsed identifier (empty when invalid). */
    private static final Map<String, Optional<class_2960>> TEXTURES = new ConcurrentHashMap<>();

    /** @return the JSON5 config file path. */
    public static String getFile() {
        return NecConfigAPI.getFile("class_nametags.json5");
    }

    /** Registers the config. Call once from the client entry point. */
    public static void register() {
        NecConfigAPI.registerConfig(ClassNametagsConfig.class);
    }

    /** Returns the loaded config, falling back to built-in defaults before initialization. */
    public static ClassNametagsConfig get() {
        return INSTANCE != null ? INSTANCE : DEFAULTS;
    }

    @Comment("Turns the class nametag line on or off")
    public boolean enabled = true;

    @Comment("Fallback texture icon when no spellbook is equipped")
    public String no_spellbook_texture = "class_nametags:textures/icon/no_class.png";

    @Comment("Color for local player nametag (#RRGGBB or #AARRGGBB)")
    public String color_self = "#6590D6";

    @Comment("Color for party members and allies (#RRGGBB or #AARRGGBB)")
    public String color_ally = "#6BBF7F";

    @Comment("Color for recent pvp enemies (#RRGGBB or #AARRGGBB)")
    public String color_enemy = "#D14141";

    @Comment("Color for other players (#RRGGBB or #AARRGGBB)")
    public String color_other = "#FBD93C";

    /**
     * Keys are item ids and values are texture ids. Blank or unparsable values fall back to the
     * item sprite.
     */
    @Comment("Custom texture overrides for specific spellbooks (e.g. 'wizards:fire_spell_book': 'modid:textures/icon.png'). Empty or missing keys use the item sprite.")
    public Map<String, String> icon_textures = new HashMap<>();

    /**
     * Resolves the custom texture override for {@code itemId}, or {@code null} when the item
     * has no valid override.
     */
    public static class_2960 customTexture(class_2960 itemId) {
        if (itemId == null) return null;
        Map<String, String> overrides = get().icon_textures;
        // The map is null when the config file sets icon_textures to null, which is treated as no
        // overrides.
        if (overrides == null) return null;
        // The lookup key is itemId.toString(), such as "wizards:fire_spell_book", so config keys
        // must be full namespaced ids.
        return resolve(overrides.get(itemId.toString()));
    }

    /**
     * Resolves {@code no_spellbook_texture}, or {@code null} when unset/invalid.
     */
    public static class_2960 noSpellbookTexture() {
        return resolve(get().no_spellbook_texture);
    }

    private static class_2960 resolve(String value) {
        // Null and blank values resolve to null and are never cached.
        if (value == null || value.isBlank()) return null;
        // The cache key is the raw, untrimmed string. A null parse is cached as empty, so invalid
        // ids are not re-parsed. Entries are never removed, so each distinct value edited in stays
        // cached.
        return TEXTURES.computeIfAbsent(value, key -> Optional.ofNullable(class_2960.method_12829(key.trim())))
            .orElse(null);
    }
}
