/* Stand-in for EMI's EmiRecipeCategory: an id and an icon. */
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.render.EmiRenderable;
import net.minecraft.class_2960;

public class EmiRecipeCategory {
    private final class_2960 id;
    public EmiRecipeCategory(class_2960 id, EmiRenderable icon) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }
}
