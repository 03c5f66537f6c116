package garbevan.prominent.mixin.spell_engine;

import java.util.Map;

import net.minecraft.class_2960;
import net.spell_engine.internals.SpellCooldownManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The cooldown entries and the manager's own tick, which their end ticks count in. */
@Mixin(SpellCooldownManager.class)
public interface SpellCooldownManagerAccessor {
    @Accessor("entries")
    Map<class_2960, ?> prominent$getEntries();

    @Accessor("tick")
    int prominent$getTick();
}
