/*
 * Cancels slot clicks in class_465 screens that count as drops. A drop is cancelled while
 * UnholyPrisonRestraintClient is active, or in game mode class_1934.field_9215 inside a Vaaz
 * dimension. prominent$isDropAction classifies the click first, then
 * prominent$shouldPreventVaazDrop decides, so clicks that are not drops always pass through.
 */
package garbevan.prominent.mixin.client;

import garbevan.prominent.client.UnholyPrisonRestraintClient;
import garbevan.prominent.utils.VaazDimensionUtils;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class HandledScreenDropPreventionMixin {

    /**
     * Slot id that, paired with action field_7790, marks a click as a drop.
     */
    private static final int prominent$outsideSlotId = -999;

    @Inject(method = "method_2383(Lnet/minecraft/class_1735;IILnet/minecraft/class_1713;)V", at = @At("HEAD"), cancellable = true)
    private void prominent$preventVaazHandledScreenDrops(class_1735 slot, int slotId, int button, class_1713 actionType, CallbackInfo ci) {
        // Checked first so ordinary clicks never reach the restraint, client and game mode checks.
        if (!prominent$isDropAction(actionType, slotId)) {
            return;
        }

        if (prominent$shouldPreventVaazDrop()) {
            ci.cancel();
        }
    }

    private static boolean prominent$shouldPreventVaazDrop() {
        // Unlike ClientPlayerDropPreventionMixin, the restraint is tested before the null and game
        // mode checks. Here it blocks drops in every game mode and even when field_1724 or
        // field_1761 is null.
        if (UnholyPrisonRestraintClient.isActive()) {
            return true;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1761 == null) {
            return false;
        }

        if (client.field_1761.method_2920() != class_1934.field_9215) {
            return false;
        }

        return VaazDimensionUtils.isVaazDimension(client.field_1724.method_37908().method_27983().method_29177());
    }

    private static boolean prominent$isDropAction(class_1713 actionType, int slotId) {
        // field_7795 counts as a drop on any slot, and field_7790 only with slot id -999. For
        // example, (field_7790, 5) is not a drop, while (field_7790, -999) is.
        return actionType == class_1713.field_7795
            || (actionType == class_1713.field_7790 && slotId == prominent$outsideSlotId);
    }
}
