/* Stand-in for Dynamic Resource Bars' client side: draws its bars at the end of each HUD frame. */
package dev.muon.dynamic_resource_bars;

import dev.muon.dynamic_resource_bars.render.HealthBarRenderer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class DynamicResourceBars implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) return;
            HealthBarRenderer.render(context, player, player.method_6063(), player.method_6032(),
                    (int) Math.ceil(player.method_6067()), tickDelta);
        });
    }
}
