/* Stand-in for Dynamic Resource Bars' HealthBarRenderer: the health bar above the hotbar, drawn each HUD frame. */
package dev.muon.dynamic_resource_bars.render;

import dev.muon.dynamic_resource_bars.util.HorizontalAlignment;
import dev.muon.dynamic_resource_bars.util.RenderUtil;
import net.minecraft.class_1657;
import net.minecraft.class_332;

public class HealthBarRenderer {

    private static final int BAR_WIDTH = 80;
    private static final int BAR_HEIGHT = 9;

    /** Draws the bar filled to health / max, its "current / max" text and any absorption beside it. */
    public static void render(class_332 graphics, class_1657 player, float maxHealth, float actualHealth, int absorptionAmount, float partialTicks) {
        int x = graphics.method_51421() / 2 - 91;
        int y = graphics.method_51443() - 40;
        graphics.method_25294(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF3A0000);
        int filled = maxHealth <= 0 ? 0 : Math.round(BAR_WIDTH * Math.min(1.0F, actualHealth / maxHealth));
        graphics.method_25294(x, y, x + filled, y + BAR_HEIGHT, 0xFFD43030);
        RenderUtil.renderText(actualHealth, maxHealth, graphics, x + BAR_WIDTH / 2, y + 1, 0xFFFFFFFF, HorizontalAlignment.CENTER);
        if (absorptionAmount > 0) {
            RenderUtil.renderAdditionText("+" + absorptionAmount, graphics, x + BAR_WIDTH + 2, y + 1, 0xFFFFFF55);
        }
    }
}
