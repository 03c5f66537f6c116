package garbevan.prominent.utils;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Rules of the fight against Amagul. His crystals are the entity types in the
 * {@code prominent:amagul_crystals} tag.
 */
public final class AmagulFightHelper {
    public static final class_6862<class_1299<?>> AMAGUL_CRYSTALS =
            class_6862.method_40092(class_7924.field_41266, new class_2960("prominent", "amagul_crystals"));

    private AmagulFightHelper() {
    }

    /**
     * The crystal may deal the damage itself or be its cause.
     */
    public static boolean isDamageFromAmagulCrystal(class_1282 source) {
        return isCrystal(source.method_5526()) || isCrystal(source.method_5529());
    }

    /**
     * No file says when a crystal's damage is empowered, so it never is.
     */
    public static boolean shouldEmpowerCrystalDamage(class_1282 source) {
        return false;
    }

    private static boolean isCrystal(class_1297 entity) {
        return entity != null && entity.method_5864().method_20210(AMAGUL_CRYSTALS);
    }
}
