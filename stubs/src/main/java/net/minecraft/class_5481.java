/* Stand-in for Minecraft's OrderedText: text as styled code points, what a TextRenderer draws. */
package net.minecraft;

@FunctionalInterface
public interface class_5481 {

    /** EMPTY */
    class_5481 field_26385 = visitor -> true;

    /** accept */
    boolean accept(class_5224 visitor);

    /** The plain string of the code points (the host's reading of what is drawn). */
    static String string(class_5481 text) {
        StringBuilder out = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }
}
