/* Stand-in for Minecraft's Registry: ids to values, in registration order. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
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
        // Replaces silently, where the game's registry throws when the id or the value is already
        // registered.
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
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

    /** getEntry by key */
    @SuppressWarnings("unchecked")
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        T value = byId.get(key.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(key, value));
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** getIds */
    public Set<class_2960> method_10235() {
        // This is the live key set, so removing an id here removes its value from byId; the game
        // returns an unmodifiable set.
        return byId.keySet();
    }

    /** getEntry of a value */
    @SuppressWarnings("unchecked")
    public class_6880<T> method_47983(T value) {
        class_2960 id = ids.get(value);
        return new class_6880.class_6883<>(class_5321.method_29179((class_5321<class_2378<T>>) key, id), value);
    }

    /** iterateEntries: the entries in a tag (read from the data files), in registration order */
    @SuppressWarnings("unchecked")
    public Iterable<class_6880<T>> method_40286(class_6862<T> tag) {
        java.util.List<class_6880<T>> entries = new java.util.ArrayList<>();
        byId.forEach((id, value) -> {
            if (host.Tags.contains(tag, id)) {
                entries.add(new class_6880.class_6883<>(class_5321.method_29179((class_5321<class_2378<T>>) key, id), value));
            }
        });
        return entries;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }

    /** getEntrySet */
    @SuppressWarnings("unchecked")
    public java.util.Set<Map.Entry<class_5321<T>, T>> method_29722() {
        Map<class_5321<T>, T> entries = new LinkedHashMap<>();
        byId.forEach((id, value) -> entries.put(class_5321.method_29179((class_5321<class_2378<T>>) key, id), value));
        return entries.entrySet();
    }

    /** stream */
    public java.util.stream.Stream<T> method_10220() {
        return byId.values().stream();
    }

    /** streamEntries */
    public java.util.stream.Stream<class_6880.class_6883<T>> method_42017() {
        return byId.values().stream().map(value -> (class_6880.class_6883<T>) method_47983(value));
    }

    /** getRandom: empty when the registry is */
    public Optional<class_6880.class_6883<T>> method_10240(class_5819 random) {
        List<T> values = List.copyOf(byId.values());
        if (values.isEmpty()) return Optional.empty();
        return Optional.of((class_6880.class_6883<T>) method_47983(values.get(random.method_43048(values.size()))));
    }

    /** getCodec: an id read as this registry's value */
    public com.mojang.serialization.Codec<T> method_39673() {
        return json -> {
            class_2960 id = new class_2960(json.getAsString());
            T value = byId.get(id);
            // Throws here, where the game's codec returns an error result with this message.
            if (value == null) throw new IllegalArgumentException("Unknown registry key in " + key + ": " + id);
            return value;
        };
    }
}
