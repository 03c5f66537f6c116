/* Stand-in for Minecraft's AttributeContainer: an entity's attribute instances, each made at its default value when first asked for. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5131 {

    private final Map<class_1320, class_1324> instances = new HashMap<>();
    @org.jetbrains.annotations.Nullable private final class_5132 defaults;

    public class_5131() {
        this(null);
    }

    /** An entity type's container: its default attributes start at their base values. */
    public class_5131(@org.jetbrains.annotations.Nullable class_5132 defaults) {
        this.defaults = defaults;
    }

    /** toNbt: each attribute instance made so far */
    public class_2499 toNbt() {
        class_2499 list = new class_2499();
        for (class_1324 instance : instances.values()) list.add(instance.toNbt());
        return list;
    }

    /** readNbt: each saved attribute instance, by its id */
    public void readNbt(class_2499 list) {
        for (class_2520 element : list) {
            class_1320 attribute = class_7923.field_41190.method_10223(new class_2960(((class_2487) element).method_10558("Name")));
            if (attribute != null) method_26842(attribute).readNbt((class_2487) element);
        }
    }

    /** getCustomInstance */
    public class_1324 method_26842(class_1320 attribute) {
        return instances.computeIfAbsent(attribute, a -> {
            class_1324 instance = new class_1324(a);
            if (defaults != null && defaults.method_27310(a)) instance.method_6192(defaults.method_26864(a));
            return instance;
        });
    }
}
