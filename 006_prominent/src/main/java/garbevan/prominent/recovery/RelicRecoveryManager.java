/*
 * Hands reward and relic stacks to players and keeps whatever does not fit in a per-server
 * RelicRecoveryState list keyed by owner UUID, to be handed over later by claimRelics. register
 * installs deliverOrRecover as the RewardDelivery deliverer, so rewards from that module take the
 * same path. Soulbinding.giveWhatFits shrinks the passed stack in place, and each method then
 * reads what is left of it. An offline owner's stack is stored whole; an online player's leftover
 * is stored and the player is told.
 */
package garbevan.prominent.recovery;

import com.miteria.soulbinding.Soulbinding;

import garbevan.prominentbase.item.RewardDelivery;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RelicRecoveryManager {
    private RelicRecoveryManager() {
    }

    public static void register() {
        RewardDelivery.deliverer = RelicRecoveryManager::deliverOrRecover;
    }

    public static void grantOrFlagRelic(class_3222 player, class_1799 relic) {
        if (player == null) {
            return;
        }

        // The message is built before delivery because delivery empties the stack it would
        // describe.
        class_2561 ownedMessage = Soulbinding.nowOwnedMessage(relic);
        deliverOrRecover(player, relic);
        // The owned message is sent only if the whole relic fit. Otherwise the leftover went to
        // recovery and notifyPlayer already sent the recovery notice.
        if (relic.method_7960()) {
            player.method_7353(ownedMessage, false);
        }
    }

    public static void deliverOrRecover(MinecraftServer server, UUID owner, class_1799 stack) {
        // A null lookup means the owner is not online, so nothing can be given and the full stack
        // is queued under their UUID.
        class_3222 player = server.method_3760().method_14602(owner);
        if (player == null) {
            RelicRecoveryState.getServerState(server).addRecoveredItem(owner, stack);
            return;
        }

        deliverOrRecover(player, stack);
    }

    public static void deliverOrRecover(class_3222 player, class_1799 stack) {
        Soulbinding.giveWhatFits(player, stack);
        // Whatever giveWhatFits could not place is stored as-is, not copied, under the player's
        // own UUID.
        if (!stack.method_7960()) {
            RelicRecoveryState.getServerState(player.field_13995).addRecoveredItem(player.method_5667(), stack);
            notifyPlayer(player);
        }
    }

    public static void notifyPlayer(class_3222 player) {
        if (player == null) {
            return;
        }

        player.method_7353(class_2561.method_43471("message.prominent.relic_recovery.notify")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)), false);
    }

    /**
     * Works through the stored list in order and stops at the first stack that does not fully fit.
     * That stack keeps its reduced count and stays at the head of the list for the next claim.
     * Entries that fit, and any null or empty entries, are removed.
     */
    public static void claimRelics(class_3222 player) {
        if (player == null || player.method_5682() == null) {
            return;
        }

        RelicRecoveryState state = RelicRecoveryState.getServerState(player.method_5682());
        List<class_1799> items = state.getRecoveredItems(player.method_5667());
        if (items.isEmpty()) {
            return;
        }

        Iterator<class_1799> iterator = items.iterator();
        boolean changed = false;
        boolean inventoryFull = false;
        while (iterator.hasNext()) {
            class_1799 stack = iterator.next();
            if (stack == null || stack.method_7960()) {
                iterator.remove();
                continue;
            }

            // Built before giving, since a stack that fits ends up empty.
            class_2561 claimedMessage = claimedMessage(stack);
            changed |= Soulbinding.giveWhatFits(player, stack);
            if (!stack.method_7960()) {
                inventoryFull = true;
                break;
            } else {
                iterator.remove();
                player.method_7353(claimedMessage, false);
            }
        }

        if (inventoryFull) {
            player.method_7353(class_2561.method_43471("message.prominent.relic_recovery.inventory_full")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
        }
        if (changed) {
            // The state is marked dirty for saving only when at least one giveWhatFits call
            // reported a change.
            state.method_80();
        }
    }

    private static class_2561 claimedMessage(class_1799 stack) {
        // Bound stacks reuse the soulbinding ownership text. Other stacks get a translated
        // "claimed" line carrying the item's display name.
        if (Soulbinding.isBound(stack)) {
            return Soulbinding.nowOwnedMessage(stack);
        }

        return class_2561.method_43469("message.prominent.relic_recovery.claimed", stack.method_7964())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065));
    }
}
