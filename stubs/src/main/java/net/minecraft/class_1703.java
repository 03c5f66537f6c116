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

    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** getSlot */
    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /** getCursorStack */
    public class_1799 method_34255() { return cursorStack; }

    /** setCursorStack */
    public void method_34254(class_1799 stack) { cursorStack = stack; }

    /** sendContentUpdates: the changed slots go to the client (screens are synced by the host, so nothing to do) */
    public void method_7623() {}

    /**
     * onSlotClick: a click the client sent. Only the drops are modelled: THROW drops one of the slot's
     * stack (button 1: all of it), PICKUP outside the window (-999) drops the cursor stack; other clicks
     * move nothing here.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7795 && slotIndex >= 0 && slotIndex < field_7761.size()) {
            class_1799 stack = field_7761.get(slotIndex).method_7677();
            if (!stack.method_7960()) player.method_7328(stack.method_7971(button == 1 ? stack.method_7947() : 1), true);
        } else if (actionType == class_1713.field_7790 && slotIndex == -999 && !cursorStack.method_7960()) {
            player.method_7328(cursorStack, true);
            cursorStack = class_1799.field_8037;
        }
    }

    /** onClosed */
    public void method_7595(class_1657 player) {}

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
