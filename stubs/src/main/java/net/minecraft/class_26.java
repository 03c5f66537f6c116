/* Stand-in for Minecraft's PersistentStateManager: a world's persistent states by id, each kept in the
   world's data folder as <id>.dat ({data: <the state's NBT>}). A state is read back from its file on the
   first getOrCreate, else made new; save writes the dirty ones. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {

    private final Map<String, class_18> loaded = new HashMap<>();
    private final File directory;

    public class_26(File directory) {
        this.directory = directory;
    }

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            try {
                state = file(id).isFile() ? readFunction.apply(class_2507.method_10633(file(id)).method_10562("data")) : supplier.get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** save: the dirty states written to their files */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", state.method_75(new class_2487()));
            try {
                directory.mkdirs();
                class_2507.method_10634(nbt, file(id));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.method_17919(false);
        });
    }

    /** getFile */
    private File file(String id) {
        return new File(directory, id + ".dat");
    }
}
