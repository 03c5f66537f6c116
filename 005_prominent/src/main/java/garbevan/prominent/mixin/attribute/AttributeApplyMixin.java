/*
 * Adds three attributes from AttributeRegistry to the builder returned by class_1309's static
 * method_26827, so whatever that method returns already carries ARTIFACT_DAMAGE, TITAN_DAMAGE and
 * ARTIFACT_PHASE.
 */
package garbevan.prominent.mixin.attribute;

import garbevan.prominent.registry.AttributeRegistry;

import net.minecraft.class_1309;
import net.minecraft.class_5132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1309.class, priority = 1000)
public class AttributeApplyMixin {

    @Inject(method = "method_26827()Lnet/minecraft/class_5132$class_5133;", at = @At("RETURN"))
    private static void prominent$registerAttributes(CallbackInfoReturnable<class_5132.class_5133> cir) {
        // The injection runs at RETURN, after the builder has been filled. The chain's final
        // result is discarded, so the additions count only if method_26867 changes the builder
        // that cir hands back to the caller.
        cir.getReturnValue()
            .method_26867(AttributeRegistry.ARTIFACT_DAMAGE)
            .method_26867(AttributeRegistry.TITAN_DAMAGE)
            .method_26867(AttributeRegistry.ARTIFACT_PHASE);
    }
}
