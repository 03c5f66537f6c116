/* Stand-in for Spell Engine's CombatEvents: SPELL_CAST, fired for every cast action (channel ticks and the release). */
package net.spell_engine.api.event;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.spell_engine.api.spell.SpellInfo;

public final class CombatEvents {
    private CombatEvents() {}

    public static final Event<SpellCast> SPELL_CAST = EventFactory.createArrayBacked(SpellCast.class, listeners -> args -> {
        for (SpellCast listener : listeners) listener.onSpellCast(args);
    });

    public interface SpellCast {
        void onSpellCast(Args args);

        record Args(class_1657 caster, SpellInfo spell, List<class_1297> targets,
                    net.spell_engine.internals.casting.SpellCast.Action action) {}
    }
}
