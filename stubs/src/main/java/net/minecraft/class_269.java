/* Stand-in for Minecraft's Scoreboard: objectives shown in display slots and the players' scores. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class class_269 {

    private final Map<Integer, class_266> slots = new HashMap<>();
    private final Map<String, Map<class_266, class_267>> scores = new HashMap<>();

    /** setObjectiveSlot (0 list, 1 sidebar, 2 below name) */
    public void method_1158(int slot, @Nullable class_266 objective) {
        slots.put(slot, objective);
    }

    /** getObjectiveForSlot */
    @Nullable
    public class_266 method_1189(int slot) {
        return slots.get(slot);
    }

    /** getPlayerScore: created at 0 on first use */
    public class_267 method_1180(String player, class_266 objective) {
        return scores.computeIfAbsent(player, p -> new HashMap<>()).computeIfAbsent(objective, o -> new class_267());
    }
}
