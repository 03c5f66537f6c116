/*
 * Stand-in for Minecraft's ItemModels: each item's model shows its texture "<ns>:item/<path>", placed
 * on the blocks atlas in the next free 16-pixel cell of a 1024-pixel grid as items are first drawn.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_763 {

    private static final class_2960 ATLAS = new class_2960("textures/atlas/blocks.png");
    private static final int CELLS = 64;

    private final Map<class_1792, class_1087> models = new LinkedHashMap<>();

    /** getModel */
    public synchronized class_1087 method_3308(class_1799 stack) {
        return models.computeIfAbsent(stack.method_7909(), item -> {
            class_2960 id = class_7923.field_41178.method_10221(item);
            class_2960 texture = new class_2960(id.method_12836(), "item/" + id.method_12832());
            int cell = models.size();
            float u = (cell % CELLS) / (float) CELLS;
            float v = (cell / CELLS) / (float) CELLS;
            class_1058 sprite = new class_1058(ATLAS, texture, u, u + 1.0F / CELLS, v, v + 1.0F / CELLS);
            return () -> sprite;
        });
    }
}
