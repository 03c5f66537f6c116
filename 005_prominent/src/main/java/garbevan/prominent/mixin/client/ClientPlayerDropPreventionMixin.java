/*
 * Blocks item drops through class_746's method_7290 by returning false at HEAD whenever
 * prominent$shouldPreventDropping agrees. Drops are blocked while UnholyPrisonRestraintClient is
 * active, except in game mode class_1934.field_9220. Otherwise they are blocked only in game mode
 * field_9215 while the player's world is a Vaaz dimension.
 */
package garbevan.prominent.mixin.client;

import garbevan.prominent.client.UnholyPrisonRestraintClient;
import garbevan.prominent.utils.VaazDimensionUtils;

import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_746.class)
public abstract class ClientPlayerDropPreventionMixin {

    @Inject(method = "method_7290(Z)Z", at = @At("HEAD"), cancellable = true)
    private void prominent$preventVaazHotbarDrops(boolean entireStack, CallbackInfoReturnable<Boolean> cir) {
        if (!prominent$shouldPreventDropping()) {
            return;
        }

        // Returning false skips the drop whether a single item or the entire stack was requested.
        cir.setReturnValue(false);
    }

    private static boolean prominent$shouldPreventDropping() {
        class_310 client = class_310.method_1551();
        // With field_1724 or field_1761 missing there is nothing to check, so dropping stays
        // allowed.
        if (client.field_1724 == null || client.field_1761 == null) {
            return false;
        }

        // This check comes before the restraint check, so the restraint never blocks drops in game
        // mode field_9220.
        if (client.field_1761.method_2920() == class_1934.field_9220) {
            return false;
        }

        if (UnholyPrisonRestraintClient.isActive()) {
            return true;
        }

        // Without the restraint, blocking needs game mode field_9215 and a world whose dimension
        // id VaazDimensionUtils accepts.
        if (client.field_1761.method_2920() != class_1934.field_9215) {
            return false;
        }

        return VaazDimensionUtils.isVaazDimension(client.field_1724.method_37908().method_27983().method_29177());
    }
}
