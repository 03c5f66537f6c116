/* Stand-in for Minecraft's GraphicsMode. */
package net.minecraft;

public enum class_4063 {
    /** FAST */
    field_18162("options.graphics.fast"),
    /** FANCY */
    field_18163("options.graphics.fancy"),
    /** FABULOUS */
    field_25428("options.graphics.fabulous");

    private final String translationKey;

    class_4063(String translationKey) {
        this.translationKey = translationKey;
    }

    /** getText */
    public class_2561 method_7362() {
        return class_2561.method_43471(translationKey);
    }
}
