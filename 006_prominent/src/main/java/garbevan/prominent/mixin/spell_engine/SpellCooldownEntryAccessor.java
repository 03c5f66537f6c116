package garbevan.prominent.mixin.spell_engine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The tick at which a cooldown entry ends; the entry type is not public. */
@Mixin(targets = "net.spell_engine.internals.SpellCooldownManager$Entry")
public interface SpellCooldownEntryAccessor {
    @Accessor("endTick")
    int prominent$getEndTick();
}
