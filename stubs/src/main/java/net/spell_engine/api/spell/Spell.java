/*
 * Stand-in for Spell Engine's Spell, as read from data/<namespace>/spells/<path>.json: its school, range,
 * cooldown, whether it is released as a projectile, and its impacts (damage or heal scaled by the
 * caster's power in the school, or a status effect).
 */
package net.spell_engine.api.spell;

import net.spell_power.api.SpellSchool;

public class Spell {
    /** Null for a spell of no school (a movement spell). */
    public transient SpellSchool school;
    public float range = 16;
    /** Seconds. */
    public float cooldown = 0;
    public boolean projectile = false;
    public Impact[] impact = new Impact[0];

    public static class Impact {
        /** damage, heal or status_effect */
        public String type;
        /** Times the caster's power in the spell's school. */
        public float coefficient = 1;
        public String effect_id;
        /** Seconds. */
        public float duration = 1;
        public int amplifier = 0;
    }
}
