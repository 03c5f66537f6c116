/*
 * Blocks method_37413 on server players while they are survival players in Vaaz or while the
 * Unholy Prison intro suppresses their interactions.
 */
package garbevan.prominent.mixin.items;

import garbevan.prominent.events.unholy_prison.UnholyPrisonIntroManager;
import garbevan.prominent.utils.VaazDimensionUtils;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class PlayerDropPreventionMixin {

    @Inject(method = "method_37413(Z)Z", at = @At("HEAD"), cancellable = true)
    private void prominent$preventVaazHotbarDrops(boolean entireStack, CallbackInfoReturnable<Boolean> cir) {
        class_3222 serverPlayer = (class_3222) (Object) this;
        // Either condition alone is enough; only when both are false does the original method run
        // unchanged.
        if (!VaazDimensionUtils.isSurvivalPlayerInVaaz(serverPlayer)
            && !UnholyPrisonIntroManager.shouldSuppressInteractions(serverPlayer)) {
            return;
        }

        // Returning false cancels the original body, whatever entireStack was.
        cir.setReturnValue(false);
    }
}
