/* Stand-in for Magic Resistance's damage mixin: a magic hit is lowered by the resistance it meets, after armor and effects. */
package com.miteria.magic_resistance.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.miteria.magic_resistance.MagicResistance;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @ModifyReturnValue(method = "method_6036(Lnet/minecraft/class_1282;F)F", at = @At("RETURN"))
    private float magic_resistance$resist(float amount, class_1282 source) {
        return MagicResistance.reduce((class_1309) (Object) this, source, amount);
    }
}
