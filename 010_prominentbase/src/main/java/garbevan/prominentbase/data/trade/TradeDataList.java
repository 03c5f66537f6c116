package garbevan.prominentbase.data.trade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * A trader's list of trades. Each entry holds one or more possible trades, of which the trader
 * offers one.
 */
public record TradeDataList(List<Entry> trades) {
    public static final Codec<TradeDataList> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Entry.CODEC.listOf().fieldOf("trades").forGetter(TradeDataList::trades)
    ).apply(instance, TradeDataList::new));

    public record Entry(List<TradeData> options) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                TradeData.CODEC.listOf().fieldOf("options").forGetter(Entry::options)
        ).apply(instance, Entry::new));

        public List<TradeData> getAllPossibleTrades() {
            return options;
        }
    }
}
