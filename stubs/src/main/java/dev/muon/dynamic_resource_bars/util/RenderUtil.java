/* Stand-in for Dynamic Resource Bars' RenderUtil: draws a bar's texts on the DrawContext. */
package dev.muon.dynamic_resource_bars.util;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class RenderUtil {

    /** The "current / max" text of a bar, aligned against x. */
    public static void renderText(float current, float max, class_332 graphics, int x, int y, int color, HorizontalAlignment alignment) {
        class_2561 text = class_2561.method_43470((int) current + " / " + (int) max);
        class_327 font = class_310.method_1551().field_1772;
        int width = font.method_27525(text);
        int left = switch (alignment) {
            case LEFT -> x;
            case CENTER -> x - width / 2;
            case RIGHT -> x - width;
        };
        graphics.method_51439(font, text, left, y, color, true);
    }

    /** An extra amount shown beside a bar, such as "+4" absorption. */
    public static void renderAdditionText(String text, class_332 graphics, int x, int y, int color) {
        graphics.method_51439(class_310.method_1551().field_1772, class_2561.method_43470(text), x, y, color, true);
    }
}
