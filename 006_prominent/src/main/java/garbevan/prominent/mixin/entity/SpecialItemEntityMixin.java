package garbevan.prominent.mixin.entity;

import garbevan.prominent.item.SpecialItemHelper;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class SpecialItemEntityMixin extends class_1297 {
    public SpecialItemEntityMixin(class_1299<?> type, class_1937 world) {
        super((class_1299<? extends class_1297>) type, world);
    }

    /**
     * Server side only. A rescuable item more than 10 blocks below the bottom Y is rescued and the
     * rest of its tick is skipped. With a bottom of -64, this triggers below -74.
     */
    @Inject(method = "method_5773()V", at = @At("HEAD"), cancellable = true)
    private void prominent$onSpecialItemTick(CallbackInfo ci) {
        class_1542 entity = (class_1542) (Object) this;
        // Client copies are skipped so the rescue runs once, on the server.
        if (entity.method_37908().method_8608()) return;

        if ((entity.method_23318() < entity.method_37908().method_31607() - 10)) {
            if (SpecialItemHelper.isRescuable(entity)) {
                ci.cancel();
                SpecialItemHelper.rescueItemFromVoid(entity);
            } 
        }
    }

    @Override
    protected void method_5825() {
        // Make sure we don't remove the item entity from the world when it falls into the void
        class_1542 entity = (class_1542) (Object) this;

        if (SpecialItemHelper.isRescuable(entity)) {
            SpecialItemHelper.rescueItemFromVoid(entity);
        } else {
            super.method_5825();
        }
    }
}
