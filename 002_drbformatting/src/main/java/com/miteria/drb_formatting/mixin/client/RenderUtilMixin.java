/*
 * Wraps the first text-component creation in RenderUtil's renderText. Its string is replaced by a
 * compact "current / max" label built from that method's first two float parameters. The original
 * call then still builds the component.
 */
package com.miteria.drb_formatting.mixin.client;

import com.miteria.drb_formatting.logic.BarTextFormatter;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.muon.dynamic_resource_bars.util.RenderUtil;

import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(RenderUtil.class)
public abstract class RenderUtilMixin {
	@WrapOperation(
			method = "renderText(FFLnet/minecraft/class_332;IIILdev/muon/dynamic_resource_bars/util/HorizontalAlignment;)V",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_2561;method_43470(Ljava/lang/String;)Lnet/minecraft/class_5250;",
					ordinal = 0
			)
	)
	private static class_5250 drb_formatting$compactBarText(
			String text,
			Operation<class_5250> original,
			@Local(ordinal = 0, argsOnly = true) float current,
			@Local(ordinal = 1, argsOnly = true) float max
	) {
		// The incoming string is ignored and the label comes only from the two floats, so a
		// current value of 12.7 shows as 12.
		return original.call(BarTextFormatter.formatRatio(current, max));
	}
}
