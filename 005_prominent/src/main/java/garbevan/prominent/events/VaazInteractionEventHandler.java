/*
 * Registers four server-side listeners that refuse an action when InteractionGates rejects it,
 * judged on the id strings built by itemId and blockId. Item use and entity attacks are refused by
 * the item's level lock. Item use is also refused by the interaction lock. Block breaking is
 * judged by the interaction lock alone. Block use is judged by the interaction lock, but can still
 * go through when canPassToItemUse allows it. Players that are not server players get the same
 * result as an action that is not refused.
 */
package garbevan.prominent.events;

import garbevan.prominent.tutorial.PlayerTutorial;
import garbevan.prominent.utils.InteractionGates;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Puts the interaction locks and item level locks of InteractionGates on the server's use,
 * break and attack events. Only server players are judged.
 */
public final class VaazInteractionEventHandler {
    private VaazInteractionEventHandler() {
    }

    public static void register() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (player instanceof class_3222 serverPlayer) {
                String itemId = itemId(stack);
                // The level lock is checked first, so a locked item is refused without consulting
                // the interaction gate. The final true marks this as an item use, unlike the block
                // handlers below, which pass false and a block id.
                if (InteractionGates.isLevelLocked(serverPlayer, itemId)
                        || InteractionGates.shouldLockInteraction(serverPlayer, stack, itemId, null, true)) {
                    return class_1271.method_22431(stack);
                }
            }
            return class_1271.method_22430(stack);
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            class_1799 stack = player.method_5998(hand);
            String itemId = itemId(stack);
            // Refused only when both hold: the gate locks the block interaction, and
            // canPassToItemUse, given the player's game mode, the world's id and whether the
            // tutorial is active, does not let it through to item use.
            if (InteractionGates.shouldLockInteraction(serverPlayer, stack, itemId, blockId(world, hitResult.method_17777()), false)
                    && !InteractionGates.canPassToItemUse(serverPlayer.field_13974.method_14257(),
                            world.method_27983().method_29177(), stack, PlayerTutorial.isActive(serverPlayer))) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof class_3222 serverPlayer)) {
                return true;
            }
            // Breaking is judged with the stack from method_6047, one of the two hands Ashedar
            // reads, and the id of the block at pos.
            class_1799 stack = player.method_6047();
            // BEFORE cancels the break on false, so the answer is the negation of the lock.
            return !InteractionGates.shouldLockInteraction(serverPlayer, stack, itemId(stack), blockId(world, pos), false);
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Attacks are gated by the held item's level lock only; shouldLockInteraction is not
            // consulted here.
            if (player instanceof class_3222 serverPlayer
                    && InteractionGates.isLevelLocked(serverPlayer, itemId(player.method_5998(hand)))) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
    }

    private static String itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static String blockId(class_1937 world, class_2338 pos) {
        return class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
    }
}
