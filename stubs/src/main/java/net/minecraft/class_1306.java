/* Stand-in for Minecraft's Arm: a player's main hand side. */
package net.minecraft;

public enum class_1306 {
    /** LEFT */
    field_6182("options.mainHand.left"),
    /** RIGHT */
    field_6183("options.mainHand.right");

    private final String translationKey;

    class_1306(String translationKey) {
        this.translationKey = translationKey;
    }

    /** getText */
    public class_2561 method_7362() {
        return class_2561.method_43471(translationKey);
    }
}
