/* Stand-in for Minecraft's RegistryEntry: a value with its key; tag membership read from the data files. */
package net.minecraft;

import host.Tags;

import java.util.Optional;

public interface class_6880<T> {

    /** value */
    T comp_349();

    /** getKey */
    Optional<class_5321<T>> method_40230();

    /** isIn */
    default boolean method_40220(class_6862<T> tag) {
        return method_40230().map(k -> Tags.contains(tag, k.method_29177())).orElse(false);
    }

    /** matchesKey */
    default boolean method_40225(class_5321<T> key) {
        return method_40230().map(key::equals).orElse(false);
    }

    /** Reference: an entry that a registry holds under a key. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
    }
}
