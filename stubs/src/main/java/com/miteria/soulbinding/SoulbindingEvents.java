/* Stand-in for Soulbinding's events, through which other mods own, bind, return and guard stacks. */
package com.miteria.soulbinding;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import java.util.List;
import java.util.UUID;

public final class SoulbindingEvents {
    private SoulbindingEvents() {}

    /** The owner of a stack; the first non-null answer wins. */
    public static final Event<OwnerLookup> OWNER_LOOKUP = EventFactory.createArrayBacked(OwnerLookup.class, listeners -> stack -> {
        for (OwnerLookup listener : listeners) {
            UUID owner = listener.getOwner(stack);
            if (owner != null) return owner;
        }
        return null;
    });

    /** Whether a stack binds to whoever carries it. */
    public static final Event<AutoBind> AUTO_BIND = EventFactory.createArrayBacked(AutoBind.class, listeners -> stack -> {
        for (AutoBind listener : listeners) {
            if (listener.shouldAutoBind(stack)) return true;
        }
        return false;
    });

    /** Binding a stack; true when a listener did it, else Soulbinding writes its own owner tag. */
    public static final Event<Bind> BIND = EventFactory.createArrayBacked(Bind.class, listeners -> (stack, player) -> {
        for (Bind listener : listeners) {
            if (listener.bind(stack, player)) return true;
        }
        return false;
    });

    /** A stack found on someone other than its owner; true when a listener took care of it. */
    public static final Event<Return> RETURN = EventFactory.createArrayBacked(Return.class, listeners -> (holder, stack, owner) -> {
        for (Return listener : listeners) {
            if (listener.returnToOwner(holder, stack, owner)) return true;
        }
        return false;
    });

    /** After a player's inventory sweep: the live carried and ender chest stacks. */
    public static final Event<SweepEnd> SWEEP_END = EventFactory.createArrayBacked(SweepEnd.class, listeners -> (player, carried, enderChest) -> {
        for (SweepEnd listener : listeners) listener.afterSweep(player, carried, enderChest);
    });

    /** Whether a stack is guarded against being destroyed. */
    public static final Event<Protect> PROTECT = EventFactory.createArrayBacked(Protect.class, listeners -> stack -> {
        for (Protect listener : listeners) {
            if (listener.isProtected(stack)) return true;
        }
        return false;
    });

    @FunctionalInterface public interface OwnerLookup { UUID getOwner(class_1799 stack); }
    @FunctionalInterface public interface AutoBind { boolean shouldAutoBind(class_1799 stack); }
    @FunctionalInterface public interface Bind { boolean bind(class_1799 stack, class_1657 player); }
    @FunctionalInterface public interface Return { boolean returnToOwner(class_3222 holder, class_1799 stack, UUID owner); }
    @FunctionalInterface public interface SweepEnd { void afterSweep(class_3222 player, List<class_1799> carried, List<class_1799> enderChest); }
    @FunctionalInterface public interface Protect { boolean isProtected(class_1799 stack); }
}
