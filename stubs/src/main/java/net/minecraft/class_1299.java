/* Stand-in for Minecraft's EntityType: an id-less factory; its id is its place in the entity type registry. */
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {

    public static final class_1299<class_1657> field_6097 = register("player", null);
    public static final class_1299<class_1498> field_6139 = register("horse", class_1498::new);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new);
    /** LIGHTNING_BOLT */
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new);
    /** ITEM */
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new);
    /** EXPERIENCE_ORB */
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new);

    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory) {
        this.factory = factory;
    }

    private static <T extends class_1297> class_1299<T> register(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory));
    }

    /** getSpawnGroup: the stand-in types spawn in no natural group (MISC) */
    public class_1311 method_5891() { return class_1311.field_17715; }

    /** isIn: the type's id is in the tag's data file */
    public boolean method_20210(class_6862<class_1299<?>> tag) {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null && host.Tags.contains(tag, id);
    }

    /** create: null for a type with no factory */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.apply(this, world);
    }

    /** getId */
    public static class_2960 method_5890(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type);
    }
}
