/*
 * Stand-in for Spell Engine's Spell, as read from data/<namespace>/spells/<path>.json: its school, range,
 * cooldown, its cast (a channelled spell lands every channel_ticks while its key is held, at most its
 * duration), whether it is released as a projectile, and its impacts (damage or heal scaled by the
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
    public Cast cast = new Cast();
    public boolean projectile = false;
    public Impact[] impact = new Impact[0];

    public static class Cast {
        /** Seconds. */
        public float duration = 0;
        /** Ticks between the channel actions of a channelled spell; 0 for a spell released at once. */
        public int channel_ticks = 0;
    }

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
