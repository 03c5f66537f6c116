package garbevan.prominentbase.data.trade;

import java.util.List;
import java.util.function.Predicate;

/**
 * The trades a trader offers at present.
 */
public record BakedTradeList(List<TradeData> trades) {
    public BakedTradeList filtered(Predicate<TradeData> predicate) {
        return new BakedTradeList(trades.stream().filter(predicate).toList());
    }
}
