/* Stand-in for Trinkets' TrinketComponent: the stacks an entity wears, by "group/slot". */
package dev.emi.trinkets.api;

import net.minecraft.class_1799;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrinketComponent {

    private final Map<String, class_1799> slots = new ConcurrentHashMap<>();

    /** The stack in a slot, empty if none. */
    public class_1799 getStack(String slot) {
        return slots.getOrDefault(slot, class_1799.field_8037);
    }

    public void setStack(String slot, class_1799 stack) {
        slots.put(slot, stack);
    }
}
