/* Stand-in for Minecraft's Tooltip: a text shown on hover, split into lines. */
package net.minecraft;

import java.util.List;

public class class_7919 {

    private final class_2561 content;

    private class_7919(class_2561 content) {
        this.content = content;
    }

    /** of */
    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    /** getLines: the text as one line (the stand-in does not wrap) */
    public List<class_5481> method_47405(class_310 client) {
        return List.of(content.method_30937());
    }
}
