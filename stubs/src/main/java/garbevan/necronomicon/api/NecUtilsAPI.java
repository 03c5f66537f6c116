/* Stand-in for Necronomicon's NecUtilsAPI: small entity helpers. */
package garbevan.necronomicon.api;

import net.minecraft.class_1309;
import net.minecraft.class_7923;

public final class NecUtilsAPI {
    private NecUtilsAPI() {}

    /** The entity's type id, "namespace:path". */
    public static String getEntityId(class_1309 entity) {
        return String.valueOf(class_7923.field_41177.method_10221(entity.method_5864()));
    }
}
