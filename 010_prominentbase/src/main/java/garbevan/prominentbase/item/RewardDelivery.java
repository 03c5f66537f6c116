/*
 * Sends reward stacks through one replaceable static deliverer. By default the stack goes into the
 * owner's inventory when they are online, and otherwise it is logged as lost.
 */
package garbevan.prominentbase.item;

import garbevan.prominentbase.ProminentBase;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RewardDelivery {

    public interface Deliverer {
        void deliver(MinecraftServer server, UUID owner, class_1799 stack);
    }

    /**
     * Public and mutable, so other code can install a different deliverer. Both give methods read
     * it at call time.
     */
    public static Deliverer deliverer = RewardDelivery::offerToOnlinePlayer;

    private RewardDelivery() {
    }

    public static void give(class_3222 player, class_1799 stack) {
        deliverer.deliver(player.field_13995, player.method_5667(), stack);
    }

    public static void give(MinecraftServer server, UUID owner, class_1799 stack) {
        deliverer.deliver(server, owner, stack);
    }

    private static void offerToOnlinePlayer(MinecraftServer server, UUID owner, class_1799 stack) {
        class_3222 player = server.method_3760().method_14602(owner);
        if (player == null) {
            ProminentBase.LOGGER.error("Reward owner {} is offline and no offline delivery is registered, lost {}", owner, stack);
            return;
        }
        player.method_31548().method_7398(stack);
    }
}
