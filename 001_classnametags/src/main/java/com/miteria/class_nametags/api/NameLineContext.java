package com.miteria.class_nametags.api;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

/**
 * What a {@link ClassNametagsAPI.NameLineRenderer} draws with. The matrices are set up at the name line
 * in text pixels (y = 0 is the name row); {@code nameLeft} is the x where the name starts.
 */
public record NameLineContext(
        class_742 player,
        class_4587 matrices,
        class_4597 vertexConsumers,
        class_327 textRenderer,
        int light,
        class_2561 nameText,
        float nameLeft,
        boolean sneaking) {
}
