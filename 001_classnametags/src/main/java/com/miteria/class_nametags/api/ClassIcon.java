package com.miteria.class_nametags.api;

import net.minecraft.class_2960;

/**
 * The class icon drawn on the class line: a texture and the UV rectangle to draw from it.
 */
public record ClassIcon(class_2960 texture, float minU, float maxU, float minV, float maxV) {
}
