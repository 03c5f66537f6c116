/*
 * Hooks the same point as the player variant but on class_1309: each value method_6036 returns
 * inside method_6074 is replaced by IncomingDamageModifier.modify's result for this entity and
 * source before method_6074 uses it.
 */
package garbevan.prominent.mixin.damage;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import garbevan.prominent.damage.IncomingDamageModifier;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1309.class)
public abstract class PostMagicResistanceDamageMixin {

    @ModifyExpressionValue(
        method = "method_6074(Lnet/minecraft/class_1282;F)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6036(Lnet/minecraft/class_1282;F)F")
    )
    private float prominent$modifyAppliedDamage(float appliedDamage, class_1282 source) {
        // The double cast lets the mixin refer to itself as the target type.
        return IncomingDamageModifier.modify((class_1309) (Object) this, source, appliedDamage);
    }
}
