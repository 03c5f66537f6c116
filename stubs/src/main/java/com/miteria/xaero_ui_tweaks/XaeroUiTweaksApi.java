/* Stand-in for Xaero UI Tweaks' API: text providers by id, read when the minimap's info lines are
   drawn (getText). The minimap (a stand-in mod, "client" entry point in stubs) draws one info line per
   provider on the HUD, right-aligned under the map at the top right; the map itself is not rebuilt. */
package com.miteria.xaero_ui_tweaks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class XaeroUiTweaksApi {
    private static final Map<class_2960, Supplier<class_2561>> PROVIDERS = new LinkedHashMap<>();
    /** The minimap's size in GUI pixels, its info lines below it. */
    private static final int MAP_SIZE = 64;

    private XaeroUiTweaksApi() {}

    public static void registerTextProvider(class_2960 id, Supplier<class_2561> provider) {
        PROVIDERS.put(id, provider);
    }

    /** What the minimap shows for the id, or null when nothing provides it. */
    public static class_2561 getText(class_2960 id) {
        Supplier<class_2561> provider = PROVIDERS.get(id);
        return provider == null ? null : provider.get();
    }

    public static final class Minimap implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            HudRenderCallback.EVENT.register((context, tickDelta) -> {
                int y = MAP_SIZE + 6;
                for (class_2960 id : PROVIDERS.keySet()) {
                    class_2561 text = getText(id);
                    if (text == null) continue;
                    int width = class_310.method_1551().field_1772.method_27525(text);
                    context.method_51439(class_310.method_1551().field_1772, text, context.method_51421() - 2 - width, y, 0xFFFFFF, true);
                    y += 10;
                }
            });
        }
    }
}
