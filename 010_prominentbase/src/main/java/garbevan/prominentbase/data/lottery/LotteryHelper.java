/*
 * Starts a lottery for a server player by opening a screen whose handler holds the lottery
 * registered under the given id and an optional lootbox UUID, and creates lootbox stacks for a
 * lottery. When a UUID is given, it is first checked against a component reached through the
 * player's world. A lootbox already marked opened is refused with a logged warning and a
 * translated message, and no screen opens. Lootbox stacks go through RewardDelivery, so its
 * current deliverer decides where they end up.
 */
package garbevan.prominentbase.data.lottery;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.client.gui.LotteryScreenHandler;
import garbevan.prominentbase.item.LootBoxItem;
import garbevan.prominentbase.item.RewardDelivery;
import garbevan.prominentbase.registry.ProminentBaseRegistries;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

import org.jetbrains.annotations.NotNull;

public class LotteryHelper {

    public static void runLottery(class_3222 player, @NotNull class_2960 lotteryId) {
        // Without a UUID the opened check is skipped and the handler's lootboxUuid stays null.
        runLottery(player, lotteryId, null);
    }

    public static void runLottery(class_3222 player, @NotNull class_2960 lotteryId, UUID lootboxUuid) {
        if (lootboxUuid != null) {
            OpenedLootboxesComponent component = OpenedLootboxesComponent.KEY.get(player.method_37908().method_8428());
            if (component.isOpened(lootboxUuid)) {
                ProminentBase.LOGGER.warn("Player {} attempted to open already-opened lootbox {}", player.method_5477().getString(), lootboxUuid);
                player.method_7353(class_2561.method_43471("prominentbase.lootbox.already_opened"), true);
                return;
            }
        }
        // The factory runs when the server opens the menu. The registry lookup uses the player
        // passed to createMenu, and the screen title is empty.
        player.method_17355(new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43473();
            }
            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                var handler = new LotteryScreenHandler(syncId, inventory);
                handler.lottery.set(ProminentBaseRegistries.getLotteryDataRegistry(player.method_37908()).method_10223(lotteryId));
                handler.lootboxUuid = lootboxUuid;
                return handler;
            }
        });
    }

    public static void giveLootbox(class_3222 player, class_2960 lotteryId) {
        // A fresh random UUID per call gives each lootbox its own opened-state id.
        giveLootbox(player, lotteryId, UUID.randomUUID());
    }

    public static void giveLootbox(class_3222 player, class_2960 lotteryId, UUID uuid) {
        class_1799 stack = LootBoxItem.getLootBoxWithLotteryId(lotteryId, uuid);
        RewardDelivery.give(player, stack);
    }

}
