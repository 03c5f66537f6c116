/*
 * Reroutes the first String argument of each renderAdditionText call inside the health bar
 * renderer's render method through AbsorptionTextFormatter. Large plus-prefixed values then
 * display compactly, while all other text passes through unchanged.
 */
package com.miteria.drb_formatting.mixin.client;

import com.miteria.drb_formatting.logic.AbsorptionTextFormatter;

import dev.muon.dynamic_resource_bars.render.HealthBarRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(HealthBarRenderer.class)
public abstract class HealthBarRendererMixin {
	/**
	 * Index 0 selects the String argument. The remaining arguments of the call are left untouched.
	 */
	@ModifyArg(
			method = "render(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;FFIF)V",
			at = @At(
					value = "INVOKE",
					target = "Ldev/muon/dynamic_resource_bars/util/RenderUtil;renderAdditionText(Ljava/lang/String;Lnet/minecraft/class_332;III)V"
			),
			index = 0
	)
	private static String drb_formatting$compactAbsorptionText(String text) {
		return AbsorptionTextFormatter.format(text);
	}
}
