package garbevan.prominent.trade;

import net.minecraft.class_3222;

/**
 * Answers the base module's question whether a player may trade with Skellak.
 */
public final class SkellakTradeGate {
    private SkellakTradeGate() {
    }

    /**
     * No file names a condition for Skellak's trades, so every player may trade.
     */
    public static boolean canTrade(class_3222 player) {
        return true;
    }
}
