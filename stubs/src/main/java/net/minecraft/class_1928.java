/* Stand-in for Minecraft's GameRules: a world's boolean rules, each at its default until set. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {

    /** KEEP_INVENTORY */
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", false);

    private final Map<class_4313<class_4310>, class_4310> rules = new HashMap<>();

    /** get: the rule's value holder in these rules */
    public class_4310 method_20746(class_4313<class_4310> key) {
        return rules.computeIfAbsent(key, k -> new class_4310(k.defaultValue));
    }

    /** getBoolean */
    public boolean method_8355(class_4313<class_4310> key) {
        return method_20746(key).method_20753();
    }

    /** Key: a rule's name and default. */
    public static final class class_4313<T> {
        private final String name;
        private final boolean defaultValue;

        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** getName */
        public String method_20771() { return name; }
    }

    /** BooleanRule */
    public static final class class_4310 {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        /** get */
        public boolean method_20753() { return value; }

        /** set */
        public void method_20758(boolean value, MinecraftServer server) { this.value = value; }
    }
}
