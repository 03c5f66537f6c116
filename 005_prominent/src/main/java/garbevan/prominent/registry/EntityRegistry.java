/*
 * Holds the blood clot entity type, made with BloodClotEntity's constructor as its factory, and
 * registers it as blood_clot under the mod namespace when registerEntities runs.
 */
package garbevan.prominent.registry;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.entity.BloodClotEntity;

import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class EntityRegistry {
    public static final class_1299<BloodClotEntity> BLOOD_CLOT = new class_1299<>(BloodClotEntity::new);

    private EntityRegistry() {
    }

    public static void registerEntities() {
        class_2378.method_10230(class_7923.field_41177, new class_2960(ProminentLoader.MODID, "blood_clot"), BLOOD_CLOT);
    }
}
