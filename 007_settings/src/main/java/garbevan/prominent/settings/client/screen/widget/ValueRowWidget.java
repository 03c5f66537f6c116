/*
 * Wraps a vanilla widget so it can sit in a themed row. Position, focus, mouse and key events are
 * passed through to the wrapped widget, and its value is read back from the wrapped message. The
 * wrapper only draws the themed frame and the trimmed message.
 */
package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.theme.ProminenceTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

/**
 * The value side of a row in the Prominence look around a vanilla widget, which keeps the value
 * and gets all input; its message is shown without the given prefix (the caption already shown
 * in the label column).
 */
@Environment(EnvType.CLIENT)
public class ValueRowWidget extends class_339 {
    /**
     * Owns the value and handles the input; the wrapper keeps no value of its own.
     */
    private final class_339 inner;
    /**
     * An empty prefix turns off stripping.
     */
    protected String stripPrefix;

    public ValueRowWidget(int x, int y, int width, int height, class_339 inner, String stripPrefix) {
        super(x, y, width, height, inner.method_25369());
        this.inner = inner;
        this.stripPrefix = stripPrefix;
        // The wrapped widget is moved onto the wrapper so that events passed on at the same
        // coordinates hit it.
        inner.method_46421(x);
        inner.method_46419(y);
    }

    @Override
    public class_2561 method_25369() {
        // The message is read fresh each time, so the row shows the wrapped widget's current
        // value. With prefix "Cape: " the message "Cape: On" becomes "On"; a message that lacks
        // the prefix is shown whole. The result is built from the plain string, with no style
        // applied.
        String message = inner.method_25369().getString();
        return class_2561.method_43470(!stripPrefix.isEmpty() && message.startsWith(stripPrefix)
                ? message.substring(stripPrefix.length()) : message);
    }

    @Override
    public void method_46419(int y) {
        // Vertical moves, such as scrolling the page, are mirrored onto the wrapped widget so it
        // stays under the drawn row.
        super.method_46419(y);
        inner.method_46419(y);
    }

    @Override
    public void method_25365(boolean focused) {
        // Focus is mirrored so key presses and the highlight agree.
        super.method_25365(focused);
        inner.method_25365(focused);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A press reaches the wrapped widget only while both field_22763 and field_22764 are set
        // on the wrapper.
        return field_22763 && field_22764 && inner.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releases and drags are forwarded without that check.
        return inner.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return inner.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Keys go through only while the wrapper is focused.
        return method_25370() && inner.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        // Hover or focus turns both the edge and the text orange.
        boolean highlighted = method_49606() || method_25370();
        guiGraphics.method_25294(x, y, x + field_22758, y + field_22759,
                0xFF000000 | (highlighted ? ProminenceTheme.ORANGE : ProminenceTheme.DARK_ORANGE));
        guiGraphics.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, 0xFF000000 | ProminenceTheme.STONE);
        guiGraphics.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2,
                highlighted ? 0xFF000000 | ProminenceTheme.ORANGE : 0xFFFFFFFF);
    }
}
