/*
 * Draws a vanilla button as a one-pixel coloured edge around a stone fill with centred text; only
 * the drawing is overridden, so press handling stays with the superclass.
 */
package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.theme.ProminenceTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A button in the Prominence look: a stone slab with a dark orange edge that turns orange while
 * hovered or focused. Inactive buttons are drawn greyed.
 */
@Environment(EnvType.CLIENT)
public class StoneButton extends class_4185 {

    public StoneButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // The highlight needs field_22763 as well as hover or focus, so an inactive button keeps
        // the dark edge even under the mouse.
        boolean highlighted = field_22763 && (method_49606() || method_25370());
        // The theme colours are 24-bit RGB, so full alpha is OR-ed in here and for the fill;
        // without it they would have a zero alpha byte.
        int edge = 0xFF000000 | (highlighted ? ProminenceTheme.ORANGE : ProminenceTheme.DARK_ORANGE);
        int x = method_46426(), y = method_46427();
        // The whole rectangle is filled in the edge colour and then covered by an inset one pixel
        // smaller, which leaves a one-pixel border.
        guiGraphics.method_25294(x, y, x + field_22758, y + field_22759, edge);
        guiGraphics.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, 0xFF000000 | ProminenceTheme.STONE);
        // Grey when inactive, orange when highlighted, otherwise white.
        int color = !field_22763 ? 0xFF707070 : highlighted ? 0xFF000000 | ProminenceTheme.ORANGE : 0xFFFFFFFF;
        // (height - 8) / 2 centres text 8 pixels tall: a 20-high button draws it 6 below its top.
        guiGraphics.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2, color);
    }
}
