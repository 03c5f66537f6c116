/* Stand-in for Things' items: those the mods name, registered as things:<name> as Things starts (Init). */
package com.glisco.things.items;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ThingsItems {
    private ThingsItems() {}

    public static final class_1792 BROKEN_WATCH = class_2378.method_10230(class_7923.field_41178,
            new class_2960("things", "broken_watch"), new class_1792(new class_1792.class_1793()));

    /** Things' main entry point: the items are registered as this class loads. */
    public static class Init implements ModInitializer {
        @Override
        public void onInitialize() {
            java.util.Objects.requireNonNull(BROKEN_WATCH);
        }
    }
}
