/* Stand-in for Minecraft's DrawContext: keeps the text drawn on it (string, colour, position) and its size. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    /** One text drawn at (x, y) in GUI pixels. */
    public record Text(String text, int color, int x, int y) {}

    private final class_310 client;
    /** What was drawn, in order. */
    public final List<Text> texts = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    /** getScaledWindowWidth */
    public int method_51421() { return client.scaledWidth; }

    /** getScaledWindowHeight */
    public int method_51443() { return client.scaledHeight; }

    /** drawText(TextRenderer, Text, x, y, color, shadow): the right end of the text */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString(), color, x, y));
        return x + renderer.method_27525(text) + (shadow ? 1 : 0);
    }
}
