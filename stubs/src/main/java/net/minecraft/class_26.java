/* Stand-in for Minecraft's PersistentStateManager: a world's persistent states by id. A state is read
   back from the NBT it was last saved as (save), else made new. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {

    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt != null ? readFunction.apply(nbt.method_10553()) : supplier.get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** save: the dirty states written as NBT */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (state.method_79()) {
                saved.put(id, state.method_75(new class_2487()));
                state.method_17919(false);
            }
        });
    }

    /** The world unloads: what was saved stays, the loaded states are dropped. */
    public void unload() {
        method_125();
        loaded.clear();
    }
}
