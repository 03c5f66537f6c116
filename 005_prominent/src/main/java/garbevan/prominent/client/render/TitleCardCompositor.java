package garbevan.prominent.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.class_332;

/**
 * Draws a title card as one layer at one alpha: what the drawer puts down is tinted with the
 * card's alpha, so overlapping lines fade together.
 */
public final class TitleCardCompositor {
    private static boolean drawing;

    private TitleCardCompositor() {
    }

    public static void draw(class_332 context, float alpha, Consumer<class_332> drawer) {
        if (alpha <= 0.0F || drawing) {
            return;
        }
        drawing = true;
        try {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, Math.min(alpha, 1.0F));
            drawer.accept(context);
            context.method_51452();
        } finally {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            drawing = false;
        }
    }

    /**
     * Called when the client leaves the world: leaves the shader colour clean.
     */
    public static void close() {
        drawing = false;
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
