/* Stand-in for Xaero UI Tweaks' API: text providers by id, read when the minimap's info lines are
   drawn (getText). */
package com.miteria.xaero_ui_tweaks;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class XaeroUiTweaksApi {
    private static final Map<class_2960, Supplier<class_2561>> PROVIDERS = new LinkedHashMap<>();

    private XaeroUiTweaksApi() {}

    public static void registerTextProvider(class_2960 id, Supplier<class_2561> provider) {
        PROVIDERS.put(id, provider);
    }

    /** What the minimap shows for the id, or null when nothing provides it. */
    public static class_2561 getText(class_2960 id) {
        Supplier<class_2561> provider = PROVIDERS.get(id);
        return provider == null ? null : provider.get();
    }
}
