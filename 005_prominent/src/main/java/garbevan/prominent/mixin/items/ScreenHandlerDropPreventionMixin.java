/*
 * Cancels drop-type clicks in every screen handler for server players who are survival players in
 * Vaaz or under the Unholy Prison intro's interaction suppression; other clicks and other players
 * pass through untouched.
 */
package garbevan.prominent.mixin.items;

import garbevan.prominent.events.unholy_prison.UnholyPrisonIntroManager;
import garbevan.prominent.utils.VaazDimensionUtils;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ScreenHandlerDropPreventionMixin {

    /**
     * Slot id that, paired with field_7790, is treated as a drop.
     */
    private static final int prominent$outsideSlotId = -999;

    @Inject(
        method = "method_7593(IILnet/minecraft/class_1713;Lnet/minecraft/class_1657;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void prominent$preventVaazInventoryDrops(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
        // Players that are not class_3222 instances, such as on the client, are never blocked.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        if (!VaazDimensionUtils.isSurvivalPlayerInVaaz(serverPlayer)
            && !UnholyPrisonIntroManager.shouldSuppressInteractions(serverPlayer)) {
            return;
        }

        if (!prominent$isDropAction(actionType, slotIndex)) {
            return;
        }

        ci.cancel();
    }

    /**
     * field_7795 counts as a drop at any slot, but field_7790 only when the slot is -999, so a
     * field_7790 click on slot 5 runs normally.
     */
    private static boolean prominent$isDropAction(class_1713 actionType, int slotIndex) {
        return actionType == class_1713.field_7795
            || (actionType == class_1713.field_7790 && slotIndex == prominent$outsideSlotId);
    }
}
