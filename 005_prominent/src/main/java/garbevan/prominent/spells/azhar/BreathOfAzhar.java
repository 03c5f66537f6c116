/*
 * A status effect that, while its bearer lacks BROKEN_SOUL, hurts it on each application by 5% of
 * its method_6063 value, whatever the amplifier; method_5552 returning true lets method_5562 run
 * at every duration.
 */
package garbevan.prominent.spells.azhar;

import garbevan.prominent.registry.EffectRegistry;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4081;
import net.minecraft.class_5131;

public class BreathOfAzhar extends class_1291{
    
    public BreathOfAzhar() {
        super(class_4081.field_18271, 0x330066);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        if (entity.method_29504() || entity.method_31481()) {
            return;
        } if (entity instanceof class_1657 && ((class_1657) entity).method_7325()) return;

        if (!entity.method_6059(EffectRegistry.BROKEN_SOUL)) {
            // With a method_6063 value of 20, each application passes 20 × 0.05 = 1.0 to
            // method_5643.
            entity.method_5643(entity.method_37908().method_48963().method_48831(), entity.method_6063() * 0.05f);
        }
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

}
