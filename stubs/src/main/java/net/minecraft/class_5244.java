/* Stand-in for Minecraft's ScreenTexts: common button texts. */
package net.minecraft;

public final class class_5244 {

    /** ON */
    public static final class_2561 field_24332 = class_2561.method_43471("options.on");
    /** OFF */
    public static final class_2561 field_24333 = class_2561.method_43471("options.off");
    /** DONE */
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");

    private class_5244() {}
}
