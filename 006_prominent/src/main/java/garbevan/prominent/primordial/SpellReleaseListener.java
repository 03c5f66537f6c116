/*
 * Adapts Spell Engine's SPELL_CAST event into a single callback. The registered handler drops
 * actions other than RELEASE and casters that are not class_3222, unwraps the Spell from its
 * SpellInfo, and forwards the caster, info, spell and targets.
 */
package garbevan.prominent.primordial;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.spell_engine.api.event.CombatEvents;
import net.spell_engine.api.spell.Spell;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.internals.casting.SpellCast;

/** Narrows Spell Engine's cast event to released spells cast by server players. */
@FunctionalInterface
public interface SpellReleaseListener {
    void onRelease(class_3222 caster, SpellInfo spellInfo, Spell spell, List<class_1297> targets);

    static void register(SpellReleaseListener listener) {
        CombatEvents.SPELL_CAST.register((args) -> {
            if (args.action() != SpellCast.Action.RELEASE
                || !(args.caster() instanceof class_3222 caster)) {
                return;
            }

            SpellInfo spellInfo = args.spell();
            // A null SpellInfo, or one without a Spell, is skipped silently, so onRelease only
            // ever receives a non-null spell.
            Spell spell = spellInfo != null ? spellInfo.spell() : null;
            if (spell != null) {
                listener.onRelease(caster, spellInfo, spell, args.targets());
            }
        });
    }
}
