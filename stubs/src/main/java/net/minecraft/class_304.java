/* Stand-in for Minecraft's KeyBinding: a named action bound to a key, in a category. */
package net.minecraft;

public class class_304 {

    private final String translationKey;
    private final String category;
    private class_3675.class_306 boundKey;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = class_3675.method_15985(code, -1);
        this.category = category;
    }

    /** getTranslationKey */
    public String method_1431() {
        return translationKey;
    }

    /** getCategory */
    public String method_1423() {
        return category;
    }

    /** setBoundKey */
    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    /** matchesKey */
    public boolean method_1417(int keyCode, int scanCode) {
        // The scan code is ignored, so key code -1 never matches; Minecraft compares it against a
        // scancode-bound key.
        return keyCode != -1 && boundKey.method_1444() == keyCode;
    }

    class_3675.class_306 boundKey() {
        return boundKey;
    }

    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() {
        return boundKey.method_27445();
    }
}
