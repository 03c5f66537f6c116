/* Stand-in for Blaze3D's RenderSystem: the render state the code sets (blend, shader, textures, shader
   colour), kept so what is drawn can be read with the state it was drawn in. */
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

import java.util.function.Supplier;

public final class RenderSystem {
    private RenderSystem() {}

    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];
    private static boolean blend;
    private static Supplier<class_5944> shader;

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() {}

    public static void setShader(Supplier<class_5944> program) { shader = program; }

    public static void setShaderTexture(int unit, class_2960 texture) { SHADER_TEXTURES[unit] = texture; }

    /** The texture bound to the unit (the game answers its GL id). */
    public static class_2960 getShaderTexture(int unit) { return SHADER_TEXTURES[unit]; }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    public static float[] getShaderColor() { return SHADER_COLOR; }
}
