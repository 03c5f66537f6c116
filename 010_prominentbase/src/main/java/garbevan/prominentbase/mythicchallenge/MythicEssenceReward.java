/*
 * Rolls the essence reward for a challenge level by picking the configured drop tier. A tier with
 * an unknown item, a chance outside 0 to 1 or a count below 1 logs an error and yields an empty
 * stack. Otherwise the tier's item stack is returned with the tier's chance, and an empty stack is
 * returned when the roll fails.
 */
package garbevan.prominentbase.mythicchallenge;

import garbevan.prominentbase.ProminentBase;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class MythicEssenceReward {
    private MythicEssenceReward() {
    }

    public static class_1799 roll(int displayLevel, class_5819 random) {
        var config = MythicScalingConfig.get();
        var drop = config.essenceDropFor(displayLevel).orElse(null);
        if (drop == null) return class_1799.field_8037;

        var item = class_7923.field_41178.method_17966(class_2960.method_12829(drop.item));
        if (item.isEmpty()) {
            ProminentBase.LOGGER.error("essence_drops item must be a registered item, got '{}'", drop.item);
            return class_1799.field_8037;
        }
        if (drop.chance < 0 || drop.chance> 1) {
            ProminentBase.LOGGER.error("essence_drops chance must be 0-1, got {}", drop.chance);
            return class_1799.field_8037;
        }
        if (drop.count < 1) {
            ProminentBase.LOGGER.error("essence_drops count must be at least 1, got {}", drop.count);
            return class_1799.field_8037;
        }

        // The random double lies in [0, 1), so a chance of 0.5 passes half the time, 1 always
        // passes and 0 never does.
        if (random.method_43058() >= drop.chance) return class_1799.field_8037;
        return new class_1799(item.get(), drop.count);
    }
}
