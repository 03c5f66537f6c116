/* Stand-in for Minecraft's BufferRenderer: draws a built buffer. Each draw is kept (the texture bound to
   unit 0, the shader colour, the vertices) for a test or the start to read. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    private class_286() {}

    /** One draw: its texture, shader colour alpha and vertices. */
    public record Draw(class_2960 texture, float shaderAlpha, List<class_287.Vertex> vertices) {}

    /** The draws so far, in order. */
    public static final List<Draw> DRAWN = new ArrayList<>();

    /** drawWithGlobalProgram */
    public static void method_43433(class_287.class_7433 built) {
        DRAWN.add(new Draw(RenderSystem.getShaderTexture(0), RenderSystem.getShaderColor()[3], built.vertices()));
    }
}
