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

    /** onSlotClick: a click the client sent (its moves of stacks are not modelled here) */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {}

    /** onClosed */
    public void method_7595(class_1657 player) {}

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
