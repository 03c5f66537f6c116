/* Stand-in for Spell Engine's SpellCooldownManager: a player's spell cooldowns, counted in its own ticks. */
package net.spell_engine.internals;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public class SpellCooldownManager {

    private final Map<class_2960, Entry> entries = new HashMap<>();
    private int tick;

    public boolean isCoolingDown(class_2960 spell) {
        Entry entry = entries.get(spell);
        return entry != null && entry.endTick() > tick;
    }

    /** A cooldown of the given ticks, from now. */
    public void set(class_2960 spell, int duration) {
        entries.put(spell, new Entry(tick, tick + duration));
    }

    public void remove(class_2960 spell) {
        entries.remove(spell);
    }

    /** One tick of the owner: finished cooldowns go. */
    public void update() {
        tick++;
        entries.values().removeIf(entry -> entry.endTick() <= tick);
    }

    record Entry(int startTick, int endTick) {}
}
