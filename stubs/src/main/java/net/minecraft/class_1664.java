/* Stand-in for Minecraft's PlayerModelPart: the skin layers a player can show or hide. */
package net.minecraft;

public enum class_1664 {
    /** CAPE */
    field_7559("cape"),
    /** JACKET */
    field_7564("jacket"),
    /** LEFT_SLEEVE */
    field_7568("left_sleeve"),
    /** RIGHT_SLEEVE */
    field_7570("right_sleeve"),
    /** LEFT_PANTS_LEG */
    field_7566("left_pants_leg"),
    /** RIGHT_PANTS_LEG */
    field_7565("right_pants_leg"),
    /** HAT */
    field_7563("hat");

    private final String name;

    class_1664(String name) {
        this.name = name;
    }

    /** getName */
    public String method_7429() {
        return name;
    }

    /** getOptionName */
    public class_2561 method_7428() {
        return class_2561.method_43471("options.modelPart." + name);
    }
}
