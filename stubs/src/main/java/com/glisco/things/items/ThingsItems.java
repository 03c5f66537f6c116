/* Stand-in for Things' items: those the mods name, registered as things:<name>. */
package com.glisco.things.items;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ThingsItems {
    private ThingsItems() {}

    public static final class_1792 BROKEN_WATCH = class_2378.method_10230(class_7923.field_41178,
            new class_2960("things", "broken_watch"), new class_1792(new class_1792.class_1793()));
}
