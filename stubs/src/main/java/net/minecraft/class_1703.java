/* Stand-in for Minecraft's ScreenHandler: the server side of an open screen. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {

    @Nullable
    private final class_3917<?> type;
    /** syncId */
    public final int field_7763;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType */
    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    /** slots */
    public final java.util.List<class_1735> field_7761 = new java.util.ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    /** What the client's handler was last sent: each slot's stack, the cursor stack. */
    private final java.util.List<class_1799> trackedStacks = new java.util.ArrayList<>();
    private class_1799 trackedCursorStack = class_1799.field_8037;
    @Nullable private class_5916 syncHandler;

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    /** updateSyncHandler: where the changes go (a server player's connection) */
    public void method_34248(class_5916 handler) { this.syncHandler = handler; }

    /** getSlot */
    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /** getCursorStack */
    public class_1799 method_34255() { return cursorStack; }

    /** setCursorStack */
    public void method_34254(class_1799 stack) { cursorStack = stack; }

    /** sendContentUpdates: the slots and cursor stack changed since the last call go to the sync handler */
    public void method_7623() {
        if (syncHandler == null) return;
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (trackedStacks.get(i) != null && class_1799.method_7973(stack, trackedStacks.get(i))) continue;
            trackedStacks.set(i, stack.method_7972());
            syncHandler.method_34262(this, i, stack.method_7972());
        }
        if (trackedCursorStack == null || !class_1799.method_7973(cursorStack, trackedCursorStack)) {
            trackedCursorStack = cursorStack.method_7972();
            syncHandler.method_34261(this, cursorStack.method_7972());
        }
    }

    /** syncState: every slot and the cursor stack are sent again (the client's handler is a new one) */
    public void method_34252() {
        java.util.Collections.fill(trackedStacks, null);
        trackedCursorStack = null;
        method_7623();
    }

    /**
     * onSlotClick: a click the client sent. THROW drops one of the slot's stack (button 1: all of it), PICKUP
     * outside the window (-999) drops the cursor stack, PICKUP on a slot puts the cursor stack onto the slot's
     * as far as they combine, else the two change places; other clicks move nothing here.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7795 && slotIndex >= 0 && slotIndex < field_7761.size()) {
            class_1799 stack = field_7761.get(slotIndex).method_7677();
            if (!stack.method_7960()) player.method_7328(stack.method_7971(button == 1 ? stack.method_7947() : 1), true);
        } else if (actionType == class_1713.field_7790 && slotIndex == -999 && !cursorStack.method_7960()) {
            player.method_7328(cursorStack, true);
            cursorStack = class_1799.field_8037;
        } else if (actionType == class_1713.field_7790 && slotIndex >= 0 && slotIndex < field_7761.size()) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 stack = slot.method_7677();
            if (!cursorStack.method_7960() && !stack.method_7960() && class_1799.method_31577(stack, cursorStack)) {
                int moved = Math.min(cursorStack.method_7947(), stack.method_7914() - stack.method_7947());
                stack.method_7933(moved);
                cursorStack.method_7934(moved);
            } else {
                slot.method_7673(cursorStack);
                cursorStack = stack;
            }
        }
    }

    /** onClosed: a server player takes back the cursor stack (dropped if it does not fit) */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
