/*
 * A status effect whose amplifier climbs from 0 to at most 2 through addStack; each application on
 * a bearer that is not dead, removed or a method_7325 player calls FireArmorSetBonus, then passes
 * a share of method_6063 to method_6025.
 */
package garbevan.prominent.spells.azhar;

import garbevan.prominent.primordial.set.FireArmorSetBonus;
import garbevan.prominent.registry.EffectRegistry;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4081;
import net.minecraft.class_5131;

public class BrokenSoul extends class_1291{

    public static void addStack(class_1309 entity) {
        if (entity.method_6059(EffectRegistry.BROKEN_SOUL)) {
            class_1293 currentEffect = entity.method_6112(EffectRegistry.BROKEN_SOUL);
            // Amplifier goes 0 → 1 → 2 → 2, and the update keeps the current duration, so stacking
            // never extends the effect.
            int newAmplifier = Math.min(currentEffect.method_5578() + 1, 2);
            currentEffect.method_5590(new class_1293(EffectRegistry.BROKEN_SOUL, currentEffect.method_5584(), newAmplifier, false, false, false));
        } else {
            // A first stack starts at amplifier 0 with a duration of 100.
            entity.method_6092(new class_1293(EffectRegistry.BROKEN_SOUL, 100, 0, false, false, false));
        }
    }
    
    public BrokenSoul() {
        super(class_4081.field_18271, 0x330066);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        if (entity.method_29504() || entity.method_31481()) {
            return;
        } if (entity instanceof class_1657 && ((class_1657) entity).method_7325()) return;

        FireArmorSetBonus.onBrokenSoulExpired(entity);
        // With amplifier 2 and a method_6063 value of 20, this passes 20 × 0.10 × 3 = 6.0.
        entity.method_6025(entity.method_6063() * 0.10f * (1 + amplifier));
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

}
