package garbevan.prominent.primordial.set;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Frost death knight set: only its name is known, so the hit passes unchanged. */
public final class FrostDkArmorSetBonus {
    private FrostDkArmorSetBonus() {
    }

    public static float amplifyFrostDamageOnBrittle(class_1309 victim, class_1282 source, float amount) {
        return amount;
    }
}
