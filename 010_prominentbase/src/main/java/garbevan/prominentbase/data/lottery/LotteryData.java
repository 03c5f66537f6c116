package garbevan.prominentbase.data.lottery;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3542;

/**
 * A lottery that a loot box opens. The creative tab lists one loot box per lottery, ordered by
 * rarity.
 */
public record LotteryData(Rarity rarity) {
    public static final Codec<LotteryData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Rarity.CODEC.fieldOf("rarity").orElse(Rarity.COMMON).forGetter(LotteryData::rarity)
    ).apply(instance, LotteryData::new));

    public enum Rarity implements class_3542 {
        COMMON("common"),
        UNCOMMON("uncommon"),
        RARE("rare"),
        EPIC("epic"),
        LEGENDARY("legendary");

        public static final Codec<Rarity> CODEC = class_3542.method_28140(Rarity::values);

        private final String id;

        Rarity(String id) {
            this.id = id;
        }

        /**
         * The rarity's step from COMMON.
         */
        public int getOffset() {
            return ordinal();
        }

        @Override
        public String method_15434() {
            return id;
        }
    }
}
