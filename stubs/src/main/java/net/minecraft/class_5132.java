/* Stand-in for Minecraft's DefaultAttributeContainer: the attributes an entity type has and their base values. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {

    private final Map<class_1320, Double> baseValues;

    class_5132(Map<class_1320, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    /** has */
    public boolean method_27310(class_1320 attribute) { return baseValues.containsKey(attribute); }

    /** getBaseValue */
    public double method_26864(class_1320 attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + class_7923.field_41190.method_10221(attribute));
        return value;
    }

    /** Builder */
    public static class class_5133 {
        private final Map<class_1320, Double> baseValues = new LinkedHashMap<>();

        /** add: at the attribute's default value */
        public class_5133 method_26867(class_1320 attribute) {
            baseValues.put(attribute, attribute.method_6169());
            return this;
        }

        /** add with a base value */
        public class_5133 method_26868(class_1320 attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        /** build */
        public class_5132 method_26866() { return new class_5132(baseValues); }
    }
}
