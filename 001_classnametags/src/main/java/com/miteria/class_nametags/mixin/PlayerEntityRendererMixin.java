/*
 * Hooks the player label method at three points and hands the work to the render helpers. On entry
 * it replaces the name argument with a recolored, decorated copy from NametagLayoutHelper. Just
 * before the second call to class_922.method_3926 in that method, it shifts the matrix stack up
 * one line. At the end it asks SpellbookNametagRenderer to draw the class line beneath the name,
 * using the label text the method received.
 */
package com.miteria.class_nametags.mixin;

import com.miteria.class_nametags.render.NametagLayoutHelper;
import com.miteria.class_nametags.render.SpellbookNametagRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin extends class_922<class_742, class_591<class_742>> {
	/**
	 * This exists only because the superclass needs a constructor with arguments; Mixin merges
	 * this class into class_1007, so the constructor body is not used.
	 */
	protected PlayerEntityRendererMixin(class_5617.class_5618 context, class_591<class_742> model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	/**
	 * argsOnly with ordinal 0 selects the first class_2561 parameter, which is the label text. The
	 * replacement happens at HEAD, so every later use of the text in the method sees the styled
	 * version.
	 */
	@ModifyVariable(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At("HEAD"),
			argsOnly = true,
			ordinal = 0)
	private class_2561 class_nametags$styleName(
			class_2561 name,
			class_742 player,
			class_2561 text,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light) {
		return NametagLayoutHelper.styleName(player, name);
	}

	@Inject(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/class_922;method_3926(Lnet/minecraft/class_1297;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V"))
	private void class_nametags$raiseName(
			class_742 player,
			class_2561 text,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light,
			CallbackInfo ci) {
		NametagLayoutHelper.adjustMatrixForClassLine(matrices);
	}

	@Inject(
			method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
			at = @At("TAIL"))
	private void class_nametags$renderClassLine(
			class_742 player,
			class_2561 text,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light,
			CallbackInfo ci) {
		// The superclass's dispatcher and text renderer are passed on, so the class line is
		// positioned and measured the same way as the vanilla label.
		SpellbookNametagRenderer.render(this.field_4676, this.method_3932(), player, text, matrices, vertexConsumers, light);
	}
}
