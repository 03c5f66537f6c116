/*
 * Runs at the very start of the item stack's post-hit method, which the set bonuses describe as a
 * player's landed melee hit. It forwards the stack, target and attacker to the armor set bonuses
 * before any of the method's own work.
 */
package garbevan.prominent.mixin.primordial;

import garbevan.prominent.primordial.ArmorSetBonuses;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public abstract class ItemStackPostHitMixin {

    /** A player's landed melee hit with this stack reaches the set bonuses' postHit. */
    @Inject(method = "method_7979(Lnet/minecraft/class_1309;Lnet/minecraft/class_1657;)V", at = @At("HEAD"))
    private void prominent$postHit(class_1309 target, class_1657 attacker, CallbackInfo ci) {
        // The cast through Object lets this mixin's `this` be passed on as the item stack it is
        // merged into at runtime.
        ArmorSetBonuses.postHit((class_1799) (Object) this, target, attacker);
    }
}
