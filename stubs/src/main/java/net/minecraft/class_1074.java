/* Stand-in for Minecraft's I18n: the client's translation of a key with String.format arguments. */
package net.minecraft;

import java.util.IllegalFormatException;

public final class class_1074 {

    private class_1074() {}

    /** translate: the key itself when it has no translation */
    public static String method_4662(String key, Object... args) {
        String format = class_2477.method_10517().method_4679(key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + format;
        }
    }

    /** hasTranslation */
    public static boolean method_4663(String key) {
        return class_2477.method_10517().method_4678(key);
    }
}
