package garbevan.prominent.registry;

import garbevan.prominent.ProminentLoader;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * The mod's entity attributes. They are registered when this class is first touched, because the
 * living-entity attribute builder (AttributeApplyMixin) may ask for them before onInitialize runs.
 */
public final class AttributeRegistry {
    public static final class_1320 ARTIFACT_DAMAGE = register("artifact_damage");
    public static final class_1320 TITAN_DAMAGE = register("titan_damage");
    public static final class_1320 ARTIFACT_PHASE = register("artifact_phase");

    private AttributeRegistry() {
    }

    /**
     * Loads the class, which registers the attributes.
     */
    public static void register() {
    }

    private static class_1320 register(String path) {
        class_1320 attribute = new class_1329("attribute.name." + ProminentLoader.MODID + "." + path, 0.0, 0.0, 1024.0)
                .method_26829(true);
        return class_2378.method_10230(class_7923.field_41190, new class_2960(ProminentLoader.MODID, path), attribute);
    }
}
