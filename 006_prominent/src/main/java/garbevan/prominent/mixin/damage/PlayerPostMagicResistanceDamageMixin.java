/*
 * Passes the float returned by method_6036 inside the player's method_6074 through
 * IncomingDamageModifier.modify, along with the player and damage source, so the rest of
 * method_6074 continues with the modified amount.
 */
package garbevan.prominent.mixin.damage;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import garbevan.prominent.damage.IncomingDamageModifier;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1657.class)
public abstract class PlayerPostMagicResistanceDamageMixin {

    @ModifyExpressionValue(
        method = "method_6074(Lnet/minecraft/class_1282;F)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_6036(Lnet/minecraft/class_1282;F)F")
    )
    private float prominent$modifyPlayerAppliedDamage(float appliedDamage, class_1282 source) {
        // source is captured from method_6074's first argument.
        return IncomingDamageModifier.modify((class_1657) (Object) this, source, appliedDamage);
    }
}
