/* Stand-in for Spell Power's SpellDamageSource: damage of a school's damage type, dealt by a player. */
package net.spell_power.api;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

public final class SpellDamageSource {
    private SpellDamageSource() {}

    public static class_1282 player(SpellSchool school, class_1657 attacker) {
        return attacker.method_48923().method_48796(school.damageType, attacker);
    }
}
