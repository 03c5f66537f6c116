package garbevan.prominent.spells.misc;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

/**
 * A slow measured in percent: each level takes PERCENT_PER_LEVEL percent off movement speed, so a
 * slow of a given percent is applied at amplifierForPercent of it.
 */
public class PercentSlow extends class_1291 {
    public static final double PERCENT_PER_LEVEL = 5.0;

    public PercentSlow(int color, String modifierUuid) {
        super(class_4081.field_18272, color);
        method_5566(class_5134.field_23719, modifierUuid, -PERCENT_PER_LEVEL / 100.0, class_1322.class_1323.field_6331);
    }

    /** The level nearest the percent, never below the first: 30 gives amplifier 5 (six levels). */
    public static int amplifierForPercent(double percent) {
        return Math.max(0, (int) Math.round(percent / PERCENT_PER_LEVEL) - 1);
    }
}
