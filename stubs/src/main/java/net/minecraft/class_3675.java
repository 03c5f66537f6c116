/* Stand-in for Minecraft's InputUtil: keyboard keys by GLFW key code. */
package net.minecraft;

import java.util.Map;

public final class class_3675 {

    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = new class_306(-1);

    private static final Map<Integer, String> NAMED = Map.of(32, "space", 256, "escape", 257, "enter", 258, "tab",
            340, "left.shift", 341, "left.control", 342, "left.alt");

    private class_3675() {}

    /** fromKeyCode */
    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == -1 ? field_16237 : new class_306(keyCode);
    }

    /** Key */
    public record class_306(int code) {
        /** getCode */
        public int method_1444() {
            return code;
        }

        /** getTranslationKey */
        public String method_1441() {
            if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') return "key.keyboard." + Character.toLowerCase((char) code);
            return "key.keyboard." + NAMED.getOrDefault(code, "unknown");
        }

        /** getLocalizedText: letters and digits as themselves, the other keys by name */
        public class_2561 method_27445() {
            if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') return class_2561.method_43470(String.valueOf((char) code));
            return class_2561.method_43471(method_1441());
        }
    }
}
