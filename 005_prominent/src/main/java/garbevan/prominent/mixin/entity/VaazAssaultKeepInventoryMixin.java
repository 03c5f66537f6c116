package garbevan.prominent.mixin.entity;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import garbevan.prominent.events.vaaz_assault.VaazAssaultKeepInventoryHelper;

import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Both wraps route the keep-inventory gamerule lookup through one helper, so death and respawn
 * decide the same way.
 */
@Mixin(class_3222.class)
public abstract class VaazAssaultKeepInventoryMixin {

    /**
     * Wraps the keep-inventory gamerule check made while copying data from the
     * old player on respawn, delegating the decision to the Vaaz assault helper.
     */
    @WrapOperation(method = "method_14203(Lnet/minecraft/class_3222;Z)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1928;method_8355(Lnet/minecraft/class_1928$class_4313;" +
                ")Z"
        )
    )
    private boolean prominent$wrapKeepInventoryOnRespawn(class_1928 instance,
                                                         class_1928.class_4313<class_1928.class_4310> rule,
                                                         Operation<Boolean> original,
                                                         class_3222 oldPlayer) {
        // oldPlayer is the wrapped method's own argument, passed on so the helper can judge the
        // player who died rather than the new one. original is passed so the helper can still
        // defer to the real gamerule value.
        return VaazAssaultKeepInventoryHelper.shouldKeepInventoryOnRespawn(instance, rule, original, oldPlayer);
    }

    /**
     * Wraps the keep-inventory gamerule check made on death, delegating the
     * decision to the Vaaz assault helper.
     */
    @WrapOperation(method = "method_6078(Lnet/minecraft/class_1282;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;method_8355(Lnet/minecraft/class_1928$class_4313;)Z"
    ))
    private boolean prominent$wrapKeepInventoryOnDeath(class_1928 instance,
                                                       class_1928.class_4313<class_1928.class_4310> rule,
                                                       Operation<Boolean> original) {
        // On death the player is this instance, so it is cast and passed instead of a captured
        // argument.
        return VaazAssaultKeepInventoryHelper.shouldKeepInventoryOnDeath(instance, rule, original, (class_3222) (Object) this);
    }
}
