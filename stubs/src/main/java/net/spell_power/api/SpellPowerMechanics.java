/* Stand-in for Spell Power's SpellPowerMechanics: the secondary attributes; 100 stands for none (base and minimum). */
package net.spell_power.api;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SpellPowerMechanics {
    private SpellPowerMechanics() {}

    public static final Entry CRITICAL_CHANCE = new Entry("critical_chance");
    public static final Entry CRITICAL_DAMAGE = new Entry("critical_damage");
    public static final Entry HASTE = new Entry("haste");

    public static final class Entry {
        public final class_1320 attribute;

        private Entry(String name) {
            class_2960 id = new class_2960("spell_power", name);
            this.attribute = class_7923.field_41190.method_17966(id).orElseGet(() -> class_2378.method_10230(class_7923.field_41190, id,
                    new class_1329("attribute.name.spell_power." + name, 100.0, 100.0, 1000.0)));
        }
    }
}
