/*
 * Stand-in for Minecraft's EntityAttributeInstance: an entity's base value and modifiers of one attribute;
 * the value is base + additions, then + base-multiples, then times each total multiplier, as the game does.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {

    private final class_1320 attribute;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.method_6169();
    }

    /** setBaseValue */
    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    /** removeModifier by id */
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** addPersistentModifier: one modifier per id */
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** getValue */
    public double method_6194() {
        double base = baseValue;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) base += m.method_6186();
        double value = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) value += base * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) value *= 1.0 + m.method_6186();
        return attribute.method_6165(value);
    }

    /** addPersistentModifier: one modifier per id, kept when the entity is saved */
    public void method_26837(class_1322 modifier) { method_26835(modifier); }

    /** getModifier */
    @org.jetbrains.annotations.Nullable
    public class_1322 method_6199(UUID id) { return modifiers.get(id); }
}
