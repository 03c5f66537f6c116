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

    /** getCustomInstance */
    public class_1324 method_26842(class_1320 attribute) {
        return instances.computeIfAbsent(attribute, a -> {
            class_1324 instance = new class_1324(a);
            if (defaults != null && defaults.method_27310(a)) instance.method_6192(defaults.method_26864(a));
            return instance;
        });
    }
}
