/* Stand-in for EMI's EmiRecipeManager: categories, workstations and recipes. */
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

public interface EmiRecipeManager {
    List<EmiRecipeCategory> getCategories();

    List<EmiIngredient> getWorkstations(EmiRecipeCategory category);

    List<EmiRecipe> getRecipes(EmiRecipeCategory category);
}
