/*
 * Passes every entity damage packet to CombatTracker.onEntityDamage together with the handler's
 * current world, after the handler's own damage method has run.
 */
package com.miteria.class_nametags.mixin;

import com.miteria.class_nametags.combat.CombatTracker;

import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
	/**
	 * Shadows the handler's world field so the tracker reads the world the packet applies to.
	 */
	@Shadow
	private class_638 field_3699;

	@Inject(method = "method_49034(Lnet/minecraft/class_8143;)V", at = @At("TAIL"))
	private void class_nametags$trackPvp(class_8143 packet, CallbackInfo ci) {
		CombatTracker.onEntityDamage(this.field_3699, packet);
	}
}
