package garbevan.prominentbase.emi;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import garbevan.prominentbase.data.trade.TradeData;

import java.util.List;

import net.minecraft.class_2960;

/**
 * A cinder trade shown in EMI: the price items in, the reward items out. Past trades are those of
 * lists whose path starts with "past".
 */
public class EmiTradeRecipe implements EmiRecipe {
    private final class_2960 id;
    private final TradeData trade;
    private final boolean past;

    public EmiTradeRecipe(class_2960 id, TradeData trade, boolean past) {
        this.id = id;
        this.trade = trade;
        this.past = past;
    }

    public boolean isPast() {
        return past;
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return ProminentBaseEmiPlugin.CINDER_TRADE_CATEGORY;
    }

    @Override
    public class_2960 getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return trade.priceItems().stream().map(stack -> (EmiIngredient) EmiStack.of(stack)).toList();
    }

    @Override
    public List<EmiStack> getOutputs() {
        return trade.rewardItems().stream().map(EmiStack::of).toList();
    }
}
