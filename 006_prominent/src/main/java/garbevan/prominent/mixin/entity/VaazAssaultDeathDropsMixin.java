/*
 * Routes each method_8355 rule query made inside class_1657's method_16078 and method_6110 through
 * VaazAssaultKeepInventoryHelper.shouldKeepInventory with this player, so the helper decides the
 * boolean those methods act on.
 */
package garbevan.prominent.mixin.entity;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import garbevan.prominent.events.vaaz_assault.VaazAssaultKeepInventoryHelper;

import net.minecraft.class_1657;
import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1657.class)
public abstract class VaazAssaultDeathDropsMixin {

    @WrapOperation(
        method = {"method_16078()V", "method_6110()I"},
        at    = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;method_8355(Lnet/minecraft/class_1928$class_4313;)Z")
    )
    private boolean prominent$wrapKeepInventoryOnDeath(class_1928 instance, class_1928.class_4313<class_1928.class_4310> rule, Operation<Boolean> original) {
        // original is passed uncalled, letting the helper fall back to the real rule value;
        // whichever rule is queried here reaches it.
        return VaazAssaultKeepInventoryHelper.shouldKeepInventory(instance, rule, original, (class_1657) (Object) this);
    }
}
