/*
 * Hides other players while VaazEnteringAnimationClient reports controls as locked, by making
 * class_897's method_3933 return false at HEAD. When the lock is off, or the entity is not a
 * class_742 or is the local player, the original check runs unchanged.
 */
package garbevan.prominent.mixin.client;

import garbevan.prominent.client.VaazEnteringAnimationClient;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public class EnteringAnimationEntityRenderMixin<T extends class_1297> {

    @Inject(method = "method_3933(Lnet/minecraft/class_1297;Lnet/minecraft/class_4604;DDD)Z", at = @At("HEAD"), cancellable = true)
    private void prominent$hideOtherPlayersDuringEnteringAnimation(T entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        if (!VaazEnteringAnimationClient.isControlLocked()) {
            return;
        }

        // The local player is compared by reference and stays visible. Entities that are not
        // class_742 are never hidden here.
        if (entity instanceof class_742 && entity != class_310.method_1551().field_1724) {
            cir.setReturnValue(false);
        }
    }
}
