package garbevan.prominent.trade;

import com.miteria.soulbinding.Soulbinding;

import garbevan.prominent.soulbinding.Soulbound;
import garbevan.prominentbase.data.trade.SpecialPrice;
import garbevan.prominentbase.data.trade.SpecialPrices;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Trade price paid with one artifact from the player's inventory that is soulbound to them.
 * The reward is bound to the player if it is not bound yet.
 */
public final class BoundArtifactPrice implements SpecialPrice {
    /**
     * Key under which this price is registered in SpecialPrices.
     */
    public static final class_2960 ID = new class_2960("prominent", "bound_artifact");
    /** Items accepted as payment. */
    public static final class_6862<class_1792> ARTIFACTS = class_6862.method_40092(class_7924.field_41197, new class_2960("prominent", "smeltable_artifacts"));

    public static void register() {
        SpecialPrices.register(ID, new BoundArtifactPrice());
    }

    /**
     * Stateless; register() creates the only instance.
     */
    private BoundArtifactPrice() {}

    @Override public List<class_1799> displayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // Shows one stack of each item in the artifact tag, whether or not the player owns it.
        for (class_6880<class_1792> entry : class_7923.field_41178.method_40286(ARTIFACTS)) {
            stacks.add(new class_1799(entry.comp_349()));
        }
        return stacks;
    }

    @Override public class_2561 priceTooltip() {
        return class_2561.method_43471("tooltip.prominent.skellak_trade.smelt").method_27692(class_124.field_1065);
    }

    @Override public boolean canPay(class_1657 player) {
        // Uses the same slot search as takePayment, so the stack that passes here is the one
        // consumed, unless the inventory changes in between.
        return findArtifactSlot(player) >= 0;
    }

    /**
     * Searches again at payment time because the inventory may have changed since canPay. Exactly
     * one item is taken from the first matching slot.
     */
    @Override public boolean takePayment(class_3222 player) {
        int slot = findArtifactSlot(player);
        if (slot < 0) return false;
        // Takes exactly one item, so a stack of several artifacts pays for several trades.
        player.method_31548().method_5434(slot, 1);
        player.method_31548().method_5431();
        return true;
    }

    @Override public class_1799 processReward(class_3222 player, class_1799 reward) {
        // The reward is bound to the buyer unless it is already bound or this runs on the client.
        // A reward that is already bound, to this player or anyone else, is returned unchanged and
        // no message is sent.
        Soulbound.onCraft(reward, player.method_37908(), player);
        return reward;
    }

    /**
     * Returns the first slot with a tagged artifact bound to this player, or -1. Unbound
     * artifacts, or those owned by others, cannot pay.
     */
    private static int findArtifactSlot(class_1657 player) {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && stack.method_31573(ARTIFACTS) && Soulbinding.isBoundTo(stack, player)) {
                return slot;
            }
        }
        return -1;
    }
}
