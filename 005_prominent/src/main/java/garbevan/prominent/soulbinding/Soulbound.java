/*
 * Static helpers that forward soulbinding checks and actions to the Soulbinding library, adding
 * rules of their own: returnToOwner does nothing when the holder's method_7337 is true, and
 * onCraft binds a still unbound stack to the player and sends them a message. isPrimordialArmor
 * instead checks the item against ProminentArmorSets.ITEM_TO_ARMOR_SET.
 */
package garbevan.prominent.soulbinding;

import com.miteria.soulbinding.Soulbindable;
import com.miteria.soulbinding.Soulbinding;

import garbevan.prominentbase.armors.ProminentArmorSets;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;

public interface Soulbound extends Soulbindable {

    static boolean usesSoulboundSystem(class_1799 stack) {
        return Soulbinding.shouldAutoBind(stack);
    }

    static boolean isPrimordialArmor(class_1799 stack) {
        // True only for a non-empty stack whose item is a class_1738 present as a key in
        // ITEM_TO_ARMOR_SET; an empty stack short-circuits before its item is read.
        return !stack.method_7960() && stack.method_7909() instanceof class_1738 armor
                && ProminentArmorSets.ITEM_TO_ARMOR_SET.containsKey(armor);
    }

    static void soulbind(class_1799 stack, class_1657 player) {
        Soulbinding.bind(stack, player);
    }

    static UUID getOwnerUuid(class_1799 stack) {
        return Soulbinding.getOwner(stack);
    }

    static boolean isSoulbindedTo(class_1799 stack, class_1657 player) {
        return Soulbinding.isBoundTo(stack, player);
    }

    static boolean canPlayerInteract(class_1799 stack, class_1657 player) {
        return Soulbinding.canInteract(stack, player);
    }

    static void returnToOwner(class_3222 holder, class_1799 stack) {
        if (holder.method_7337()) {
            return;
        }

        Soulbinding.returnToOwner(holder, stack);
    }

    static boolean isSoulbinded(class_1799 stack) {
        return Soulbinding.isBound(stack);
    }

    static void onCraft(class_1799 stack, class_1937 world, class_1657 player) {
        // A stack that is already bound keeps its owner, whoever that is, and a true method_8608
        // also skips binding, so neither case sends the message.
        if (isSoulbinded(stack) || world.method_8608()) return;
        soulbind(stack, player);
        player.method_7353(class_2561.method_43473()
                .method_10852(stack.method_7964())
                .method_10852(class_2561.method_43471("message.prominent.soulbound.now_owned")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1065))), false);
    }
}
