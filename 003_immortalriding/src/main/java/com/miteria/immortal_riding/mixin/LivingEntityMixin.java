/*
 * Runs the mount-protection check at the head of class_1309's damage method, before any of that
 * method's own code.
 */
package com.miteria.immortal_riding.mixin;

import com.miteria.immortal_riding.ImmortalRiding;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "method_5643(Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true)
    private void immortal_riding$protectMount(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (ImmortalRiding.blocksDamage((class_1309) (Object) this, source)) {
            // Setting a return value cancels the call, so the original body and the amount are
            // skipped and the caller gets false.
            cir.setReturnValue(false);
        }
    }

}
