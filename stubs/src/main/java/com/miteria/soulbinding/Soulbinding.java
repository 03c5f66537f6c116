/*
 * Stand-in for Soulbinding (mod soulbinding): stacks bound to a player (its own owner tag, or an owner
 * other mods report through SoulbindingEvents). Once a second each online player's inventory is swept:
 * unbound stacks that auto-bind are bound to the carrier, stacks bound to someone else go back to their
 * owner (not from creative players), then SWEEP_END runs.
 */
package com.miteria.soulbinding;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Soulbinding implements ModInitializer {
    public static final String OWNER_KEY = "SoulboundOwner";
    private static final int SWEEP_INTERVAL = 20;

    private static long ticks;

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++ticks % SWEEP_INTERVAL != 0) return;
            for (class_3222 player : List.copyOf(server.method_3760().method_14571())) sweep(player);
        });
    }

    public static void bind(class_1799 stack, class_1657 player) {
        if (SoulbindingEvents.BIND.invoker().bind(stack, player)) return;
        stack.method_7948().method_25927(OWNER_KEY, player.method_5667());
    }

    @Nullable
    public static UUID getOwner(class_1799 stack) {
        if (stack.method_7960()) return null;
        UUID owner = SoulbindingEvents.OWNER_LOOKUP.invoker().getOwner(stack);
        if (owner != null) return owner;
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_25928(OWNER_KEY) ? nbt.method_25926(OWNER_KEY) : null;
    }

    public static boolean isBound(class_1799 stack) {
        return getOwner(stack) != null;
    }

    public static boolean isBoundTo(class_1799 stack, class_1657 player) {
        return player.method_5667().equals(getOwner(stack));
    }

    public static boolean shouldAutoBind(class_1799 stack) {
        return !stack.method_7960() && SoulbindingEvents.AUTO_BIND.invoker().shouldAutoBind(stack);
    }

    /** Unbound stacks and the player's own may be used. */
    public static boolean canInteract(class_1799 stack, class_1657 player) {
        UUID owner = getOwner(stack);
        return owner == null || owner.equals(player.method_5667());
    }

    /**
     * Takes a stack away from a holder who isn't its owner: a RETURN listener, or else the owner if
     * online, gets it; what nobody took stays with the holder.
     */
    public static void returnToOwner(class_3222 holder, class_1799 stack) {
        UUID owner = getOwner(stack);
        if (owner == null || owner.equals(holder.method_5667())) return;
        if (SoulbindingEvents.RETURN.invoker().returnToOwner(holder, stack, owner)) {
            stack.method_7939(0);
            return;
        }
        class_3222 onlineOwner = holder.field_13995.method_3760().method_14602(owner);
        if (onlineOwner != null) giveWhatFits(onlineOwner, stack);
    }

    public static class_2561 nowOwnedMessage(class_1799 stack) {
        return class_2561.method_43473().method_10852(stack.method_7964()).method_27693(" is now bound to you.");
    }

    /** Puts as much of the stack into the player's inventory as fits, shrinking it; true if any moved. */
    public static boolean giveWhatFits(class_3222 player, class_1799 stack) {
        int before = stack.method_7947();
        player.method_31548().method_7394(stack);
        return stack.method_7947() < before;
    }

    public static boolean isProtected(class_1799 stack) {
        return SoulbindingEvents.PROTECT.invoker().isProtected(stack);
    }

    /** One pass over a player's inventory and ender chest. */
    public static void sweep(class_3222 player) {
        List<class_1799> carried = new ArrayList<>();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7960()) continue;
            carried.add(stack);
            if (!isBound(stack)) {
                if (shouldAutoBind(stack)) bind(stack, player);
            } else if (!isBoundTo(stack, player) && !player.method_7337()) {
                returnToOwner(player, stack);
            }
        }
        List<class_1799> enderChest = new ArrayList<>();
        for (int slot = 0; slot < player.method_7274().method_5439(); slot++) {
            class_1799 stack = player.method_7274().method_5438(slot);
            if (!stack.method_7960()) enderChest.add(stack);
        }
        SoulbindingEvents.SWEEP_END.invoker().afterSweep(player, carried, enderChest);
    }
}
