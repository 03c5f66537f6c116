/* Stand-in for Fabric API's FabricDimensions: moves an entity to another world at a target (a player
   as by a teleport command, another entity by moveToWorld after taking the target's place). */
package net.fabricmc.fabric.api.dimension.v1;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

public final class FabricDimensions {
    private FabricDimensions() {}

    @SuppressWarnings("unchecked")
    public static <E extends class_1297> E teleport(E entity, class_3218 destination, class_5454 target) {
        double x = target.field_25879.field_1352, y = target.field_25879.field_1351, z = target.field_25879.field_1350;
        if (entity instanceof class_3222 player) {
            player.method_14251(destination, x, y, z, target.field_25881, target.field_25882);
            return entity;
        }
        entity.method_5814(x, y, z);
        return (E) entity.method_5731(destination);
    }
}
