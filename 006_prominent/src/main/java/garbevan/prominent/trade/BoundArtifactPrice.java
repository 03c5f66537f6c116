package garbevan.prominent.trade;

import com.miteria.soulbinding.Soulbinding;

import garbevan.prominentbase.data.trade.SpecialPrice;
import garbevan.prominentbase.data.trade.SpecialPrices;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.server.network.ServerPlayerEntity;
import net.minecraft.registry.Registries;
import net.minecraft.registry.RegistryKeys;
import net.minecraft.registry.entry.RegistryEntry;
import net.minecraft.registry.tag.TagKey;
import net.minecraft.text.Text;
import net.minecraft.util.Formatting;
import net.minecraft.util.Identifier;

/**
 * Trade price paid with one artifact from the player's inventory that is soulbound to them.
 * The reward is bound to the player if it is not bound yet.
 */
public final class BoundArtifactPrice implements SpecialPrice {
    /**
     * Key under which this price is registered in SpecialPrices.
     */
    public static final Identifier ID = new Identifier("prominent", "bound_artifact");

    /** Items accepted as payment. */
    public static final TagKey<Item> ARTIFACTS =
            TagKey.method_40092(RegistryKeys.field_41197, new Identifier("prominent", "smeltable_artifacts"));

    public static void register() {
        SpecialPrices.register(ID, new BoundArtifactPrice());
    }

    /**
     * Stateless; register() creates the only instance.
     */
    private BoundArtifactPrice() {
    }

    @Override
    public List<ItemStack> displayStacks() {
        List<ItemStack> stacks = new ArrayList<>();
        // Lists whatever the tag holds when this is called, so the preview follows changes to the
        // tag.
        for (RegistryEntry<Item> entry : Registries.field_41178.method_40286(ARTIFACTS)) {
            stacks.add(new ItemStack(entry.comp_349()));
        }
        return stacks;
    }

    @Override
    public Text priceTooltip() {
        return Text.method_43471("tooltip.prominent.skellak_trade.smelt").method_27692(Formatting.field_1065);
    }

    @Override
    public boolean canPay(PlayerEntity player) {
        // Uses the same slot search as takePayment, so the stack that passes here is the one
        // consumed, unless the inventory changes in between.
        return findArtifactSlot(player) >= 0;
    }

    @Override
    public boolean takePayment(ServerPlayerEntity player) {
        // The slot is searched again instead of being reused from canPay, because the inventory
        // may have changed. When this returns false, nothing is taken.
        int slot = findArtifactSlot(player);
        if (slot < 0) {
            return false;
        }
        // Takes exactly one item, so a stack of several artifacts pays for several trades.
        player.method_31548().method_5434(slot, 1);
        player.method_31548().method_5431();
        return true;
    }

    @Override
    public ItemStack processReward(ServerPlayerEntity player, ItemStack reward) {
        // A reward that is already bound, to this player or anyone else, is returned unchanged and
        // no message is sent.
        if (!Soulbinding.isBound(reward)) {
            Soulbinding.bind(reward, player);
            player.method_7353(Soulbinding.nowOwnedMessage(reward), false);
        }
        return reward;
    }

    /** Slot of the first artifact bound to this player, or -1 if they have none. */
    private static int findArtifactSlot(PlayerEntity player) {
        PlayerInventory inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            ItemStack stack = inventory.method_5438(i);
            // Unbound artifacts and those bound to another player never count. The first match in
            // slot order wins.
            if (!stack.method_7960() && stack.method_31573(ARTIFACTS) && Soulbinding.isBoundTo(stack, player)) {
                return i;
            }
        }
        return -1;
    }
}
