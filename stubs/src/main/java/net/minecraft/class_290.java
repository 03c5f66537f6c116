/* Stand-in for Minecraft's VertexFormats: the formats the code names. */
package net.minecraft;

public final class class_290 {
    private class_290() {}

    /** POSITION_TEXTURE_COLOR */
    public static final class_293 field_1575 = new class_293("position_texture_color");
}
