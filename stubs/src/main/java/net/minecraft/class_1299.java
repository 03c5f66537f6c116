/* Stand-in for Minecraft's EntityType: an id-less factory; its id is its place in the entity type registry. */
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {

    public static final class_1299<class_1657> field_6097 = register("player", null);
    public static final class_1299<class_1498> field_6139 = register("horse", class_1498::new);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new);

    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    private static <T extends class_1297> class_1299<T> register(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory));
    }

    /** create */
    public T method_5883(class_1937 world) {
        return factory.apply(this, world);
    }

    /** getId */
    public static class_2960 method_5890(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type);
    }
}
