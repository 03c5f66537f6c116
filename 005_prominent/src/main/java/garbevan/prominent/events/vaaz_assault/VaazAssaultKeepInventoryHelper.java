/*
 * Routes mixin-wrapped game rule reads for death drops, XP drops and respawn inventory copying
 * through one check that forces one rule true inside Vaaz assault dimensions and otherwise calls
 * the wrapped original.
 */
package garbevan.prominent.events.vaaz_assault;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import garbevan.prominent.utils.VaazDimensionUtils;

import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

public final class VaazAssaultKeepInventoryHelper {
    private VaazAssaultKeepInventoryHelper() {
    }

    public static boolean shouldKeepInventoryOnRespawn(class_1928 instance,
            class_1928.class_4313<class_1928.class_4310> rule, Operation<Boolean> original, class_3222 oldPlayer) {
        return shouldKeepInventoryOnDeath(instance, rule, original, oldPlayer);
    }

    public static boolean shouldKeepInventoryOnDeath(class_1928 instance,
            class_1928.class_4313<class_1928.class_4310> rule, Operation<Boolean> original, class_3222 player) {
        return shouldKeepInventory(instance, rule, original, player);
    }

    /**
     * The one decision behind death drops, XP drops and respawn copying; player is the one who
     * died.
     */
    public static boolean shouldKeepInventory(class_1928 instance,
            class_1928.class_4313<class_1928.class_4310> rule, Operation<Boolean> original, class_1657 player) {
        // Any other rule, a null player or a non-assault dimension falls through to original.call
        // with unchanged arguments.
        if (rule == class_1928.field_19389 && player != null
                && VaazDimensionUtils.isVaazAssaultDimension(player.method_37908().method_27983().method_29177())) {
            return true;
        }
        return original.call(instance, rule);
    }
}
