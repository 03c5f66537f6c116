package garbevan.prominent.mixin.damage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.set.FrostDkArmorSetBonus;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Priority 11, while DamageModifiersMixin uses 9 on the same return value.
 */
@Mixin(value = class_1309.class, priority = 11)
public abstract class PostMagicResistanceDamageMixin {

    /**
     * Each handler gets the value left by earlier handlers as original, so the brittle and
     * set-bonus changes compound.
     */
    @ModifyReturnValue(method = "method_6036(Lnet/minecraft/class_1282;F)F", at = @At("RETURN"))
    protected float prominent$amplifyFrostOnBrittle(float original, class_1282 source, float amount) {
        // The cast goes through Object because this mixin class is not a class_1309 at compile
        // time.
        class_1309 self = (class_1309) (Object) this;
        return FrostDkArmorSetBonus.amplifyFrostDamageOnBrittle(self, source, original);
    }

    @ModifyReturnValue(method = "method_6036(Lnet/minecraft/class_1282;F)F", at = @At("RETURN"))
    protected float prominent$applyArmorSetIncomingDamage(float original, class_1282 source, float amount) {
        class_1309 self = (class_1309) (Object) this;
        return ArmorSetBonuses.modifyIncomingDamage(self, source, original);
    }
}
