/* Stand-in for Minecraft's EntityAttribute: a named attribute with a default value. */
package net.minecraft;

public class class_1320 {

    private final String translationKey;
    private final double fallback;

    protected class_1320(String translationKey, double fallback) {
        this.translationKey = translationKey;
        this.fallback = fallback;
    }

    /** getTranslationKey */
    public String method_26830() { return translationKey; }

    /** getDefaultValue */
    public double method_6169() { return fallback; }

    /** clamp: a plain attribute takes any value */
    public double method_6165(double value) { return value; }

    /** setTracked: whether clients are sent the value */
    public class_1320 method_26829(boolean tracked) { return this; }
}
