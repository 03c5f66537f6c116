/*
 * Stand-in for EMI's reload (a stand-in mod, "client" entry point in stubs): the game hands it the
 * "emi" entry points (host.Game.ENTRYPOINTS); when the client joins a world, each plugin registers
 * into a fresh recipe manager, which EmiApi then serves. Each recipe added is printed
 * ("[emi] <category> <id>: <inputs> -> <outputs>"), as EMI would list it.
 */
package dev.emi.emi.runtime;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.EmiIngredient;
import host.Game;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmiReloadManager implements ClientModInitializer {

    private static final List<EmiPlugin> PLUGINS = new ArrayList<>();
    private static volatile Manager recipes = new Manager();

    @Override
    public void onInitializeClient() {
        Game.ENTRYPOINTS.put("emi", plugin -> PLUGINS.add((EmiPlugin) plugin));
        // EMI runs its reload on its own worker thread after the client receives recipes and tags;
        // this stub reloads on the join event's thread.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> reload());
    }

    public static void reload() {
        Manager manager = new Manager();
        PLUGINS.forEach(plugin -> plugin.register(manager));
        manager.recipes.forEach((category, list) -> list.forEach(recipe -> Game.print("[emi] " + category.getId() + " "
                + recipe.getId() + ": " + recipe.getInputs() + " -> " + recipe.getOutputs())));
        recipes = manager;
    }

    public static EmiRecipeManager recipes() {
        return recipes;
    }

    private static final class Manager implements EmiRegistry, EmiRecipeManager {
        private final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
        private final Map<EmiRecipeCategory, List<EmiRecipe>> recipes = new LinkedHashMap<>();

        @Override
        public void addCategory(EmiRecipeCategory category) {
            workstations.putIfAbsent(category, new ArrayList<>());
            recipes.putIfAbsent(category, new ArrayList<>());
        }

        @Override
        public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
            workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
        }

        @Override
        public void addRecipe(EmiRecipe recipe) {
            recipes.computeIfAbsent(recipe.getCategory(), c -> new ArrayList<>()).add(recipe);
        }

        @Override
        public List<EmiRecipeCategory> getCategories() {
            return List.copyOf(recipes.keySet());
        }

        @Override
        public List<EmiIngredient> getWorkstations(EmiRecipeCategory category) {
            return workstations.getOrDefault(category, List.of());
        }

        @Override
        public List<EmiRecipe> getRecipes(EmiRecipeCategory category) {
            return recipes.getOrDefault(category, List.of());
        }
    }
}
