/* Stand-in for Minecraft's DefaultAttributeRegistry: each living entity type's default attributes (players' and zombies' own, the others a living entity's). */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5135 {
    private class_5135() {}

    private static final Map<class_1299<?>, class_5132> DEFAULTS = new ConcurrentHashMap<>();

    /** get */
    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        return DEFAULTS.computeIfAbsent(type, t -> (t == class_1299.field_6097 ? class_1657.method_26956()
                : t == class_1299.field_6051 ? class_1642.method_26940() : class_1309.method_26827()).method_26866());
    }
}
