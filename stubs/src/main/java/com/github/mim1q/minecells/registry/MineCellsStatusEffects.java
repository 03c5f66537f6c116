/* Stand-in for Mine Cells' status effects: registered as minecells:<name> when the mod starts. */
package com.github.mim1q.minecells.registry;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public final class MineCellsStatusEffects {
    private MineCellsStatusEffects() {}

    public static final class_1291 STUNNED = register("stunned");
    public static final class_1291 DISARMED = register("disarmed");

    private static class_1291 register(String name) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960("minecells", name),
                new class_1291(class_4081.field_18272, 0xFFFF00) {});
    }

    /** Mine Cells' start: the effects are registered. */
    public static void init() {}
}
