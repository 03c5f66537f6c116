/* Stand-in for Spell Engine's SpellCasterEntity: what players carry for casting (their spell cooldowns). */
package net.spell_engine.internals.casting;

import net.spell_engine.internals.SpellCooldownManager;

public interface SpellCasterEntity {
    SpellCooldownManager getCooldownManager();
}
