/*
 * Appends a per-instance counter to the end of class_746's method_5773; the counter recomputes
 * ItemLevel.CLIENTSIDE_LEVEL, the value behind the item_level placeholder.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.util.ItemLevel;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class UpdatePowerLevelMixin {

    int counter = 0;
    @Inject(method = "method_5773()V", at = @At("TAIL"), cancellable = true)
    public void prominent_talents$updatePowerLevel(CallbackInfo ci) {
        // refresh the client-side item level once every 200 ticks
        counter++;
        // The refresh fires at count 38 of each 200-call cycle, so the first value appears 38
        // calls after the object is created.
        if(counter == 38) {
            ItemLevel.CLIENTSIDE_LEVEL = ItemLevel.calculateClientLevel();
        }
        if (counter == 200){
            counter = 0;
        }
    }
}
