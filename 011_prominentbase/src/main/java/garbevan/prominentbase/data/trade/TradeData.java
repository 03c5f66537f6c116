/*
 * Describes one trade offer (cinder and item prices, cinder and item rewards, a group, a stock
 * count and optional gating strings) and the codec that reads and writes it as keyed fields. Stock
 * changes go through withReducedStock, which returns a new record, and TradeGroup supplies the
 * three group ids along with its own codec.
 */
package garbevan.prominentbase.data.trade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import garbevan.prominentbase.ProminentBase;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_3542;

public record TradeData(int priceCinders, List<class_1799> priceItems, int rewardCinders, List<class_1799> rewardItems,
                        TradeGroup group, int stock, String traderDescriptionKey,
                        String advancement, String quest, String specialPrice) {
    /**
     * Every field has a default, so a missing key decodes as 0 cinders, an empty item list, group
     * TRADE, stock -1, description key "..." or an empty string; an empty advancement or quest
     * string is what TradeGating treats as having no requirement.
     */
    public static final Codec<TradeData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("price_cinders").orElse(0).forGetter(TradeData::priceCinders),
            class_1799.field_24671.listOf().fieldOf("price_items").orElse(List.of()).forGetter(TradeData::priceItems),
            Codec.INT.fieldOf("reward_cinders").orElse(0).forGetter(TradeData::rewardCinders),
            class_1799.field_24671.listOf().fieldOf("reward_items").orElse(List.of()).forGetter(TradeData::rewardItems),
            TradeGroup.CODEC.fieldOf("group").orElse(TradeGroup.TRADE).forGetter(TradeData::group),
            Codec.INT.fieldOf("stock").orElse(-1).forGetter(TradeData::stock),
            Codec.STRING.fieldOf("trader_description_key").orElse("...").forGetter(TradeData::traderDescriptionKey),
            Codec.STRING.fieldOf("advancement").orElse("").forGetter(TradeData::advancement),
            Codec.STRING.fieldOf("quest").orElse("").forGetter(TradeData::quest),
            Codec.STRING.fieldOf("special_price").orElse("").forGetter(TradeData::specialPrice)
    ).apply(instance, TradeData::new));

    /**
     * Returns a copy with the stock reduced by the given amount, never going below zero.
     * Logs a warning if more than the available stock is requested.
     * @param count The amount to reduce the stock by
     * @return A new {@linkplain TradeData} instance
     */
    public TradeData withReducedStock(int count) {
        // An oversized request is only logged, not rejected; for example stock 3 and count 5 logs
        // the warning and still yields stock max(0, 3 - 5) = 0.
        if(count > this.stock) {
            ProminentBase.LOGGER.warn("Tried to reduce stock by {} when {} is available", count, this.stock);
        }
        // All other components are passed through as they are, so the copy refers to the same
        // price and reward list instances as this record.
        return new TradeData(this.priceCinders, this.priceItems, this.rewardCinders, this.rewardItems, this.group,
                Math.max(0, this.stock - count), this.traderDescriptionKey, this.advancement, this.quest, this.specialPrice
        );
    }

    /**
     * Each constant carries a lowercase id that method_15434 returns, and CODEC is built from all
     * three constants through class_3542.method_28140.
     */
    public enum TradeGroup implements class_3542 {
        SELL("sell"),
        BUY("buy"),
        TRADE("trade");

        private final String id;
        public static final Codec<TradeGroup> CODEC = class_3542.method_28140(TradeGroup::values);

        TradeGroup(String id) {
            this.id = id;
        }

        @Override
        public String method_15434() {
            return this.id;
        }
    }
}
