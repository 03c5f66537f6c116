/* Stand-in for Minecraft's PressableWidget: a widget pressed by a click or by Enter/Space while focused; draws its message centred. */
package net.minecraft;

public abstract class class_4264 extends class_339 {

    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            // No press sound plays here; vanilla plays the button click sound before onPress.
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int color = field_22763 ? 0xFFFFFF : 0xA0A0A0;
        // Only the label is drawn; vanilla first draws the button's textured background.
        context.method_27534(font, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, color | 0xFF000000);
    }
}
