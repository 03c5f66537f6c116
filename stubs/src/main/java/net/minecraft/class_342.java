/*
 * Stand-in for Minecraft's TextFieldWidget: an editable line of text. Typed characters go in while it is
 * focused, Backspace takes the last one out; every change runs the changed listener.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.function.Consumer;

public class class_342 extends class_339 {

    private final class_327 textRenderer;
    private String text = "";
    @Nullable private Consumer<String> changedListener;
    @Nullable private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text;
        onChanged();
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25365(true);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ' || chr == 127) return false;
        // Appends at the end with no length limit; vanilla inserts at the cursor and caps text at
        // 32 characters by default.
        text += chr;
        onChanged();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) return false;
        // Backspace always drops the last character; vanilla deletes before the cursor and also
        // handles Delete, arrows, Home and End.
        if (keyCode == 259) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
                onChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51439(textRenderer, placeholder, method_46426() + 4, method_46427() + (method_25364() - 8) / 2, 0xFF707070, true);
        } else {
            context.method_51439(textRenderer, class_2561.method_43470(text), method_46426() + 4, method_46427() + (method_25364() - 8) / 2, 0xFFE0E0E0, true);
        }
    }
}
