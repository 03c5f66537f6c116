/* Stand-in for Minecraft's SimpleRegistry: the registry class the game's registries are; lookups by id and key. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.Optional;

public class class_2370<T> extends class_2378<T> {

    /** key */
    private final class_5321<? extends class_2378<T>> field_41126;

    public class_2370(class_5321<? extends class_2378<T>> key) {
        super(key);
        this.field_41126 = key;
    }

    /** get */
    @Override
    @Nullable
    public T method_10223(@Nullable class_2960 id) {
        return super.method_10223(id);
    }

    /** containsId */
    @Override
    public boolean method_10250(class_2960 id) {
        return super.method_10250(id);
    }

    /** getEntry(RegistryKey) */
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        T value = super.method_10223(key.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(key, value));
    }
}
