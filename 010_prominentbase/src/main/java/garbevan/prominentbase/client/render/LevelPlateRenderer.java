/*
 * Single static helper that draws a level number as scaled text on a dimmed background.
 */
package garbevan.prominentbase.client.render;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * Draws a player's level on a small dark plate, scaled to the given height, at the given alpha.
 */
public final class LevelPlateRenderer {
    private LevelPlateRenderer() {
    }

    public static void draw(class_4587 matrices, class_4597 consumers, class_327 textRenderer, float x, float y, float size,
                            int level, int light, class_327.class_6415 layerType, int alpha) {
        class_2561 text = class_2561.method_43470(String.valueOf(level));
        // Scales field_2000 to the requested size; if size is half of field_2000, the text is
        // drawn at half size.
        float scale = size / textRenderer.field_2000;
        matrices.method_22903();
        matrices.method_46416(x, y, 0);
        matrices.method_22905(scale, scale, 1);
        // alpha must be 0–255. At 255 the text is 0xFFFFFFFF white and the background is
        // 0x3F000000, black at about a quarter of that opacity.
        int color = (alpha << 24) | 0xFFFFFF;
        int background = (alpha / 4) << 24;
        textRenderer.method_30882(text, 0, 0, color, false, matrices.method_23760().method_23761(), consumers, layerType, background, light);
        matrices.method_22909();
    }
}
