/*
 * Stand-in for Minecraft's SliderWidget: a value from 0 to 1 set by clicking or dragging along the bar
 * (4 px inset each side) or by the arrow keys while focused; each change applies the value and updates the message.
 */
package net.minecraft;

public abstract class class_357 extends class_339 {

    /** value */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    /** updateMessage */
    protected abstract void method_25346();

    /** applyValue */
    protected abstract void method_25344();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25347(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        method_25347(mouseX);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (method_25370() && (keyCode == 263 || keyCode == 262)) {
            float step = keyCode == 263 ? -1.0f : 1.0f;
            method_25345(field_22753 + step / (field_22758 - 8));
            return true;
        }
        return false;
    }

    /** setValueFromMouse */
    private void method_25347(double mouseX) {
        method_25345((mouseX - (method_46426() + 4)) / (field_22758 - 8));
    }

    /** setValue */
    private void method_25345(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int handleX = method_46426() + (int) (field_22753 * (field_22758 - 8));
        context.method_25294(handleX, method_46427(), handleX + 8, method_46427() + field_22759, 0xFFC6C6C6);
        context.method_27534(font, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }
}
