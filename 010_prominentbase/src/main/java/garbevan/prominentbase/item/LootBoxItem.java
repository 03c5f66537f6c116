/*
 * Loot box item whose NBT names a lottery and may hold a UUID. The static factories build such
 * stacks. Using one hands the lottery id and the UUID to LotteryHelper.runLottery.
 */
package garbevan.prominentbase.item;

import garbevan.prominentbase.data.lottery.LotteryHelper;
import garbevan.prominentbase.registry.ProminentBaseItems;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * A loot box names its lottery and may carry a UUID; a box with a UUID opens once (see
 * LotteryHelper.runLottery).
 */
public class LootBoxItem extends class_1792 {
    private static final String LOTTERY_KEY = "lottery";
    private static final String UUID_KEY = "uuid";

    public LootBoxItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * A box without a UUID, as the creative tab lists them.
     */
    public static class_1799 getLootBoxWithLotteryId(class_2960 lotteryId) {
        class_1799 stack = new class_1799(ProminentBaseItems.LOOT_BOX);
        stack.method_7948().method_10582(LOTTERY_KEY, lotteryId.toString());
        return stack;
    }

    public static class_1799 getLootBoxWithLotteryId(class_2960 lotteryId, UUID uuid) {
        class_1799 stack = getLootBoxWithLotteryId(lotteryId);
        // Same stack as above, plus the UUID under "uuid", which is read back when the box is
        // used.
        stack.method_7948().method_25927(UUID_KEY, uuid);
        return stack;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_2487 nbt = stack.method_7969();
        // A stack with no NBT, or with no "lottery" key, does nothing and returns
        // method_22431(stack).
        if (nbt == null || !nbt.method_10545(LOTTERY_KEY)) return class_1271.method_22431(stack);
        // Only a class_3222 user runs the lottery; the UUID is passed as null when the box has
        // none.
        if (user instanceof class_3222 player) {
            class_2960 lotteryId = new class_2960(nbt.method_10558(LOTTERY_KEY));
            LotteryHelper.runLottery(player, lotteryId, nbt.method_25928(UUID_KEY) ? nbt.method_25926(UUID_KEY) : null);
        }
        // The same stack is returned to both sides through method_29237, with world.method_8608()
        // as its flag; this method does not shrink the stack.
        return class_1271.method_29237(stack, world.method_8608());
    }
}
