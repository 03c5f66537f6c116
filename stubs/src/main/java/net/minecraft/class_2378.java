/* Stand-in for Minecraft's Registry: ids to values, in registration order. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {

    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    /** register by key */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.method_29177(), value);
    }

    /** getKey of the registry */
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    /** getId */
    @Nullable
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** get */
    @Nullable
    public T method_10223(@Nullable class_2960 id) {
        return byId.get(id);
    }

    /** getOrEmpty */
    public Optional<T> method_17966(@Nullable class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** getIds */
    public Set<class_2960> method_10235() {
        return byId.keySet();
    }

    /** getEntry of a value */
    @SuppressWarnings("unchecked")
    public class_6880<T> method_47983(T value) {
        class_2960 id = ids.get(value);
        return new class_6880.class_6883<>(class_5321.method_29179((class_5321<class_2378<T>>) key, id), value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
