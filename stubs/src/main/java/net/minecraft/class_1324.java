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
    /** The ids of the persistent modifiers: those saved with the entity. */
    private final java.util.Set<UUID> persistent = new java.util.HashSet<>();
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.method_6169();
    }

    /** setBaseValue */
    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    /** removeModifier by id */
    public void method_6200(UUID id) {
        modifiers.remove(id);
        persistent.remove(id);
    }

    /** addTemporaryModifier: one modifier per id */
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
    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
        persistent.add(modifier.method_6189());
    }

    /** toNbt: the attribute's id, its base value and its persistent modifiers */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", String.valueOf(class_7923.field_41190.method_10221(attribute)));
        nbt.method_10566("Base", class_2489.method_23241(baseValue));
        class_2499 list = new class_2499();
        for (UUID id : persistent) {
            class_1322 m = modifiers.get(id);
            class_2487 tag = new class_2487();
            tag.method_25927("UUID", id);
            tag.method_10582("Name", m.method_6185());
            tag.method_10566("Amount", class_2489.method_23241(m.method_6186()));
            tag.method_10569("Operation", m.method_6182().ordinal());
            list.add(tag);
        }
        nbt.method_10566("Modifiers", list);
        return nbt;
    }

    /** readNbt: the base value and the persistent modifiers saved */
    public void readNbt(class_2487 nbt) {
        baseValue = ((class_2489) nbt.method_10580("Base")).method_10697();
        for (class_2520 element : nbt.method_10554("Modifiers", 10)) {
            class_2487 tag = (class_2487) element;
            method_6200(tag.method_25926("UUID"));
            method_26837(new class_1322(tag.method_25926("UUID"), tag.method_10558("Name"),
                    ((class_2489) tag.method_10580("Amount")).method_10697(), class_1322.class_1323.values()[tag.method_10550("Operation")]));
        }
    }

    /** getBaseValue */
    public double method_6201() { return baseValue; }

    /** getModifiers */
    public java.util.Collection<class_1322> method_6195() { return modifiers.values(); }

    /** getModifier */
    @org.jetbrains.annotations.Nullable
    public class_1322 method_6199(UUID id) { return modifiers.get(id); }
}
