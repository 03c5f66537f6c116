/*
 * Screen handler for a loot box lottery. It holds the LotteryData in an atomic reference and, on
 * close, records the box as opened in OpenedLootboxesComponent.
 */
package garbevan.prominentbase.client.gui;

import garbevan.prominentbase.data.lottery.LotteryData;
import garbevan.prominentbase.data.lottery.OpenedLootboxesComponent;
import garbevan.prominentbase.registry.ProminentBaseScreenHandlers;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/**
 * The lottery screen of a loot box. Once it closes, a box with a UUID counts as opened.
 */
public class LotteryScreenHandler extends class_1703 {
    public final AtomicReference<LotteryData> lottery = new AtomicReference<>();
    @Nullable
    public UUID lootboxUuid;

    public LotteryScreenHandler(int syncId, class_1661 inventory) {
        super(ProminentBaseScreenHandlers.LOTTERY, syncId);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Nothing is recorded for a box without a UUID, or when the world's method_8608() is true.
        // The component is taken from the world's method_8428().
        if (lootboxUuid != null && !player.method_37908().method_8608()) {
            OpenedLootboxesComponent.KEY.get(player.method_37908().method_8428()).markOpened(lootboxUuid);
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Returns class_1799.field_8037 for any slot and moves nothing.
        return class_1799.field_8037;
    }
}
