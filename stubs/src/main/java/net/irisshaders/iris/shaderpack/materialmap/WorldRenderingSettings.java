/* Stand-in for Iris's WorldRenderingSettings: the entity ids the loaded shader pack declares (-1 for any it doesn't). */
package net.irisshaders.iris.shaderpack.materialmap;

import java.util.Map;
import java.util.function.ToIntFunction;

public class WorldRenderingSettings {

    public static final WorldRenderingSettings INSTANCE = new WorldRenderingSettings();

    private ToIntFunction<NamespacedId> entityIds = id -> -1;

    public ToIntFunction<NamespacedId> getEntityIds() {
        return entityIds;
    }

    /** Set when a shader pack loads, from its entity.properties. */
    public void setEntityIds(Map<NamespacedId, Integer> ids) {
        this.entityIds = id -> ids.getOrDefault(id, -1);
    }
}
