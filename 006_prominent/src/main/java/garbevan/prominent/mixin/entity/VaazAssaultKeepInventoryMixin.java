/*
 * Routes the method_8355 rule query inside class_3222's method_14203 through
 * VaazAssaultKeepInventoryHelper.shouldKeepInventory, so the helper decides the boolean that
 * method acts on.
 */
package garbevan.prominent.mixin.entity;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import garbevan.prominent.events.vaaz_assault.VaazAssaultKeepInventoryHelper;

import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3222.class)
public abstract class VaazAssaultKeepInventoryMixin {

    @WrapOperation(
        method = "method_14203(Lnet/minecraft/class_3222;Z)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;method_8355(Lnet/minecraft/class_1928$class_4313;)Z")
    )
    private boolean prominent$wrapKeepInventoryOnRespawn(class_1928 instance, class_1928.class_4313<class_1928.class_4310> rule, Operation<Boolean> original, class_3222 oldPlayer) {
        // The player passed is oldPlayer, captured from method_14203's first argument rather than
        // this; the helper judges by that player and may call original for the real rule value.
        return VaazAssaultKeepInventoryHelper.shouldKeepInventory(instance, rule, original, oldPlayer);
    }
}
