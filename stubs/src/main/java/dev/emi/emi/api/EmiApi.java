/* Stand-in for EMI's EmiApi: the recipe manager filled by the last reload. */
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.runtime.EmiReloadManager;

public final class EmiApi {
    private EmiApi() {}

    public static EmiRecipeManager getRecipeManager() {
        return EmiReloadManager.recipes();
    }
}
