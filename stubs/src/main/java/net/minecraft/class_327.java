/*
 * Stand-in for Minecraft's TextRenderer: measures text (every character the default font's usual 6-pixel advance).
 * Glyphs are not rebuilt: it keeps each text drawn with it (string, colour, position).
 */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class class_327 {

    /** One text drawn: at (x, y) of its matrix, which puts it at pos; colour is the text's own where it has one (its first coloured part). */
    public record Drawn(String text, int color, float x, float y, Vector3f pos, class_6415 layer, int background, int light) {}

    /** fontHeight */
    public final int field_2000 = 9;

    /** What was drawn, in order; the reader clears it. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** getWidth */
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    /** getWidth */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** draw: the text's own colour replaces the rgb of the colour given, whose alpha stays */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        class_5251[] own = {null};
        text.method_30937().accept((index, style, codePoint) -> (own[0] = style.method_10973()) == null);
        int argb = own[0] == null ? color : (color & 0xFF000000) | own[0].method_27716();
        Vector3f pos = matrix.transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(text.getString(), argb, x, y, pos, layerType, backgroundColor, light));
        return (int) x + method_27525(text);
    }

    /** getWidth(OrderedText) */
    public int method_30880(class_5481 text) {
        return method_1727(class_5481.string(text));
    }

    /** TextLayerType */
    public enum class_6415 {
        /** NORMAL */
        field_33993,
        /** SEE_THROUGH */
        field_33994
    }
}
