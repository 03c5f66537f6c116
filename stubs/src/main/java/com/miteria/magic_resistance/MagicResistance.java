/* Stand-in for the Magic Resistance mod: its attribute, magic_resistance:magic_resistance. */
package com.miteria.magic_resistance;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class MagicResistance {
    private MagicResistance() {}

    public static final class_1320 ATTRIBUTE = class_2378.method_10230(class_7923.field_41190,
            new class_2960("magic_resistance", "magic_resistance"),
            new class_1329("attribute.name.magic_resistance.magic_resistance", 0.0, 0.0, 1024.0));
}
