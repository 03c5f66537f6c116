package garbevan.prominent.mixin.entity;

import garbevan.prominent.item.SpecialItemHelper;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1542.class)
public abstract class SpecialItemEntityMixin extends class_1297 {

    /**
     * Shadowed target members; the names and signatures must match the target exactly or the mixin
     * fails to apply.
     */
    @Shadow public abstract void method_35190();
    @Shadow public abstract int method_6985();

    /**
     * Needed only so this class compiles against its superclass; Mixin never calls it.
     */
    public SpecialItemEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Inject(
        method = "method_5643(Lnet/minecraft/class_1282;F)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void prominent$preventSpecialItemDamage(class_1282 source, float amount,
                                                   CallbackInfoReturnable<Boolean> cir) {
        // Double cast is needed because the compiler does not know this mixin becomes the target
        // class.
        class_1542 entity = (class_1542) (Object) this;

        // Prevent special items from taking damage
        if (SpecialItemHelper.isSpecialItem(entity.method_6983())) {
            // Returns before the original method runs, so special items never reach any damage
            // logic.
            cir.setReturnValue(false);  // Damage not applied
        }
    }

    @Inject(
        method = "method_5753()Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void prominent$forceSpecialItemFireproof(CallbackInfoReturnable<Boolean> cir) {
        class_1542 entity = (class_1542) (Object) this;

        // Special items are always immune to fire
        if (SpecialItemHelper.isSpecialItem(entity.method_6983())) {
            // Non-special items fall through to the original result.
            cir.setReturnValue(true);   // Enforce fire immunity
        }
    }

    @Inject(
        method = "method_5773()V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void prominent$onSpecialItemTick(CallbackInfo ci) {
        class_1542 entity = (class_1542) (Object) this;
        
        // Don't process on client side
        if (entity.method_37908().method_8608()) {
            return;
        }
        
        // For all special items - check if they're below world and teleport them back
        if (SpecialItemHelper.isSpecialItem(entity.method_6983())) {
            // Prevent despawn: -32768 is the never-despawn age
            if (this.method_6985() != -32768) {
                // This runs before the void check, so a rescued item is also kept from despawning.
                this.method_35190(); // mark the item as never despawning
            }

            // Check if item is below world
            if (entity.method_23318() < entity.method_37908().method_31607() - 10) {
                // Cancel original tick to prevent normal void behavior
                ci.cancel();
                
                // Rescue the item from below the world
                SpecialItemHelper.rescueItemFromVoid(entity);
            }
        }
    }
    
    /**
     * Special items never reach the superclass call, so the void can never remove them here.
     */
    @Override
    protected void method_5825() {
        class_1542 entity = (class_1542) (Object) this;
        
        // For all special items, rescue them instead of letting the void remove them
        if (SpecialItemHelper.isRescuable(entity)) {
            // Try to teleport the item back above the world
            SpecialItemHelper.rescueItemFromVoid(entity);
            return;
        }
        
        // For non-special items, behave normally
        super.method_5825();
    }
}
