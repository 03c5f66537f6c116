/* Stand-in for Minecraft's StatusEffect: a category, a colour and the attribute modifiers it holds while active. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {

    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> attributeModifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getTranslationKey: effect.namespace.path */
    public String method_5567() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return "effect." + id.method_12836() + "." + id.method_12832();
    }

    /** applyUpdateEffect: what the effect does on the ticks canApplyUpdateEffect allows */
    public void method_5572(class_1309 entity, int amplifier) {}

    /** canApplyUpdateEffect */
    public boolean method_5552(int duration, int amplifier) { return false; }

    /** addAttributeModifier: held while the effect is active, its amount times the level */
    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
        attributeModifiers.put(attribute, new class_1322(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** onApplied */
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            class_1324 instance = attributes.method_26842(attribute);
            instance.method_6200(modifier.method_6189());
            instance.method_26835(new class_1322(modifier.method_6189(), method_5567() + " " + amplifier,
                    method_5563(amplifier, modifier), modifier.method_6182()));
        });
    }

    /** onRemoved */
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> attributes.method_26842(attribute).method_6200(modifier.method_6189()));
    }

    /** adjustModifierAmount */
    public double method_5563(int amplifier, class_1322 modifier) {
        return modifier.method_6186() * (amplifier + 1);
    }
}
