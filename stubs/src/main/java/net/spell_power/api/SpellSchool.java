/* Stand-in for Spell Power's SpellSchool: a magic school, the attribute holding its power and its damage type. */
package net.spell_power.api;

import net.minecraft.class_1320;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_8110;

public class SpellSchool {

    public final class_2960 id;
    /** The caster's power in this school. */
    public final class_1320 attribute;
    /** spell_power:<school>, in the tag spell_power:all. */
    public final class_5321<class_8110> damageType;

    public SpellSchool(class_2960 id, class_1320 attribute, class_5321<class_8110> damageType) {
        this.id = id;
        this.attribute = attribute;
        this.damageType = damageType;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
