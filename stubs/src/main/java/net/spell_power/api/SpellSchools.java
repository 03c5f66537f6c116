/* Stand-in for Spell Power's SpellSchools: the schools, each with its power attribute (spell_power:<name>, 0 by default;
 * the one registered under that id if there is one). */
package net.spell_power.api;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SpellSchools {
    private SpellSchools() {}

    public static final SpellSchool ARCANE = create("arcane");
    public static final SpellSchool FIRE = create("fire");
    public static final SpellSchool FROST = create("frost");
    public static final SpellSchool HEALING = create("healing");
    public static final SpellSchool LIGHTNING = create("lightning");
    public static final SpellSchool SOUL = create("soul");

    /** The school of that name (arcane, fire ...), or null. */
    public static SpellSchool getSchool(String name) {
        for (SpellSchool school : new SpellSchool[] {ARCANE, FIRE, FROST, HEALING, LIGHTNING, SOUL}) {
            if (school.id.method_12832().equals(name)) return school;
        }
        return null;
    }

    private static SpellSchool create(String name) {
        class_2960 id = new class_2960("spell_power", name);
        class_1320 attribute = class_7923.field_41190.method_17966(id).orElseGet(() -> class_2378.method_10230(class_7923.field_41190, id,
                new class_1329("attribute.name.spell_power." + name, 0.0, 0.0, 2048.0)));
        return new SpellSchool(id, attribute, class_5321.method_29179(class_7924.field_42534, id));
    }
}
