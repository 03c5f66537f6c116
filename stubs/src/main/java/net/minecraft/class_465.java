/* Stand-in for Minecraft's HandledScreen: a screen over a screen handler; its slot clicks go through the
   interaction manager to the server. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 {

    /** handler */
    protected final T field_2797;

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /** onMouseClick: slotId -999 is outside the screen */
    protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) slotId = slot.field_7874;
        class_310 client = class_310.method_1551();
        client.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, client.field_1724);
    }
}
