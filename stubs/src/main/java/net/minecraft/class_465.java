/*
 * Stand-in for Minecraft's HandledScreen: a screen over a screen handler, its slots drawn in a background
 * centred on the window (their stack counts, the hovered stack's tooltip; the item models are not drawn).
 * A click on a slot picks up or puts down, a click outside the background drops the cursor stack (slot
 * -999), the drop key over a slot throws one of its stack (with Ctrl all of it), the inventory key closes it;
 * each click goes through the interaction manager to the server.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 {

    /** handler */
    protected final T field_2797;
    /** backgroundWidth, backgroundHeight */
    protected int field_2792 = 176, field_2779 = 166;
    /** titleX, titleY */
    protected int field_25267 = 8, field_25268 = 6;
    /** x, y: the background's corner */
    protected int field_2776, field_2800;
    /** focusedSlot: the slot under the mouse, as last drawn */
    @Nullable protected class_1735 field_2787;

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /** init: the background centred */
    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** render: the slots' stack counts, the title, then the tooltip of the stack under the mouse while the cursor holds none */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            if (stack.method_7947() > 1) {
                String count = String.valueOf(stack.method_7947());
                context.method_51439(field_22793, class_2561.method_43470(count), field_2776 + slot.field_7873 + 17 - field_22793.method_1727(count),
                        field_2800 + slot.field_7872 + 9, 0xFFFFFF, true);
            }
            if (isPointOverSlot(slot, mouseX, mouseY)) field_2787 = slot;
        }
        context.method_51439(field_22793, field_22785, field_2776 + field_25267, field_2800 + field_25268, 0x404040, false);
        if (field_2787 != null && !field_2787.method_7677().method_7960() && field_2797.method_34255().method_7960()) {
            context.method_51446(field_22793, field_2787.method_7677(), mouseX, mouseY);
        }
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776 - slot.field_7873, y = mouseY - field_2800 - slot.field_7872;
        return x >= -1 && x < 17 && y >= -1 && y < 17;
    }

    /** mouseClicked: on a slot, or outside the background (-999), a PICKUP click */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = null;
        for (class_1735 s : field_2797.field_7761) if (isPointOverSlot(s, mouseX, mouseY)) slot = s;
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (slot != null || outside) method_2383(slot, outside ? -999 : slot.field_7874, button, class_1713.field_7790);
        return true;
    }

    /** keyPressed: Escape or the inventory key close it; the drop key throws from the slot under the mouse */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        class_315 options = field_22787.field_1690;
        if (options.field_1822.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        if (field_2787 != null && !field_2787.method_7677().method_7960() && options.field_1869.method_1417(keyCode, scanCode)) {
            method_2383(field_2787, field_2787.field_7874, method_25441() ? 1 : 0, class_1713.field_7795);
            return true;
        }
        return false;
    }

    /** close: the player closes the handler (the server is told), then the screen */
    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    /** onMouseClick: slotId -999 is outside the screen */
    protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) slotId = slot.field_7874;
        class_310 client = class_310.method_1551();
        client.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, client.field_1724);
    }
}
