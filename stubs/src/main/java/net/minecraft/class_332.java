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
    /** One rectangle filled, corners (x1, y1) and (x2, y2); a gradient keeps its top colour. */
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    /** Rectangles filled, in order. */
    public final List<Fill> fills = new ArrayList<>();
    /** One texture drawn at (x, y), size w x h. */
    public record Texture(class_2960 id, int x, int y, int w, int h) {}
    /** Textures drawn, in order. */
    public final List<Texture> textures = new ArrayList<>();
    /** Tooltips drawn: each its lines. */
    public final List<List<String>> tooltips = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();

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

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /** fillGradient */
    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
        fills.add(new Fill(startX, startY, endX, endY, colorStart));
    }

    /** drawTexture(Identifier, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(new Texture(texture, x, y, width, height));
    }

    /** drawTexture(Identifier, x, y, u, v, width, height): a region of a 256x256 texture */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        textures.add(new Texture(texture, x, y, width, height));
    }

    /** drawOrderedTooltip */
    public void method_51447(class_327 renderer, List<? extends class_5481> lines, int x, int y) {
        tooltips.add(lines.stream().map(class_5481::string).toList());
    }

    /** drawItemTooltip: the stack's name */
    public void method_51446(class_327 renderer, class_1799 stack, int x, int y) {
        tooltips.add(List.of(stack.method_7964().getString()));
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {}

    /** disableScissor */
    public void method_44380() {}

    /** drawTextWithShadow(TextRenderer, OrderedText, x, y, color): its alpha times the shader colour's */
    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        int alpha = Math.round((color >>> 24) * com.mojang.blaze3d.systems.RenderSystem.getShaderColor()[3]);
        texts.add(new Text(class_5481.string(text), alpha << 24 | color & 0xFFFFFF, x, y));
        return x + renderer.method_30880(text) + 1;
    }

    /** draw: flushes the buffered draws (nothing is buffered here) */
    public void method_51452() {}

    /** getMatrices */
    public class_4587 method_51448() { return matrices; }

    /** getVertexConsumers */
    public class_4597.class_4598 method_51450() { return vertexConsumers; }
}
