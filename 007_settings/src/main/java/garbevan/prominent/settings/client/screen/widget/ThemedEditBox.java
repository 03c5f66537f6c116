/*
 * Paints a themed backdrop (an edge that turns orange with focus, and a dark inner fill) and then
 * lets the vanilla text field draw its own content over it.
 */
package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.theme.ProminenceTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * A text field in the Prominence look: a dark box whose edge turns orange while it has focus.
 */
@Environment(EnvType.CLIENT)
public class ThemedEditBox extends class_342 {

    public ThemedEditBox(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(font, x, y, width, height, message);
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        int edge = 0xFF000000 | (method_25370() ? ProminenceTheme.ORANGE : ProminenceTheme.DARK_ORANGE);
        int x = method_46426(), y = method_46427();
        guiGraphics.method_25294(x, y, x + field_22758, y + field_22759, edge);
        // The fill is inset one pixel so the edge colour shows as a border.
        guiGraphics.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, 0xFF101014);
        // This runs last so the field's text and cursor are painted over the backdrop rather than
        // hidden by it.
        super.method_48579(guiGraphics, mouseX, mouseY, delta);
    }
}
