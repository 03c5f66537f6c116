/*
 * Registry of special prices by id; registering an id again replaces its earlier price.
 */
package garbevan.prominentbase.data.trade;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class SpecialPrices {
    private static final Map<class_2960, SpecialPrice> PRICES = new HashMap<>();

    private SpecialPrices() {
    }

    public static void register(class_2960 id, SpecialPrice price) {
        PRICES.put(id, price);
    }
}
