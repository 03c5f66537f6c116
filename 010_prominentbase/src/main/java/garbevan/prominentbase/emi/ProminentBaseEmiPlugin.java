/*
 * Registers an EMI trade category that uses a spawn egg stack as both its icon and its
 * workstation. If a client world is loaded, it then adds one recipe for each possible trade in
 * every trade-data list of that world's registry, leaving out trades with a special price.
 */
package garbevan.prominentbase.emi;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.data.trade.TradeDataList;
import garbevan.prominentbase.registry.ProminentBaseEntities;
import garbevan.prominentbase.registry.ProminentBaseRegistries;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_638;

public class ProminentBaseEmiPlugin implements EmiPlugin {

    public static final EmiStack CINDER_TRADER_WORKSTATION = EmiStack.of(ProminentBaseEntities.SPAWN_EGGS.get(ProminentBaseEntities.SERKONID));
    public static final EmiRecipeCategory CINDER_TRADE_CATEGORY = new EmiRecipeCategory(ProminentBase.id("cinder_trade"), CINDER_TRADER_WORKSTATION);

    @Override
    public void register(EmiRegistry emiRegistry) {
        emiRegistry.addCategory(CINDER_TRADE_CATEGORY);

        emiRegistry.addWorkstation(CINDER_TRADE_CATEGORY, CINDER_TRADER_WORKSTATION);

        // With no client world loaded the trade registry can't be read, so only the category and
        // the workstation are registered.
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;

        class_2378<TradeDataList> allTrades = ProminentBaseRegistries.getTradeDataListRegistry(world);

        allTrades.method_29722().forEach(entry -> {
            final AtomicInteger index = new AtomicInteger();

            entry.getValue().trades().forEach(tradeEntry ->
                    tradeEntry.getAllPossibleTrades().forEach(trade -> {
                        // The index counts every trade of one list, skipped ones included. A list
                        // with path past_goods yields /past_goods_0, /past_goods_1 and so on. The
                        // flag passed to EmiTradeRecipe is true only for lists whose path starts
                        // with past.
                        String id = "/" + entry.getKey().method_29177().method_12832() + "_" + index;
                        index.incrementAndGet();

                        // Trades with a special price are not shown
                        if (!trade.specialPrice().isEmpty()) return;

                        emiRegistry.addRecipe(new EmiTradeRecipe(ProminentBase.id(id), trade, id.startsWith("/past")));
                    }));
        });
    }

}
