/* Stand-in for Minecraft's TextRenderer: measures text (every character the default font's usual 6-pixel advance). */
package net.minecraft;

public class class_327 {

    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    /** getWidth */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
