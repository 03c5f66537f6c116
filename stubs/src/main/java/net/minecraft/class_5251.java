/* Stand-in for Minecraft's TextColor: an rgb colour, named when it is one of the Formatting colours. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_5251 {

    private final int rgb;
    @Nullable private final String name;

    private class_5251(int rgb, @Nullable String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb, null);
    }

    /** fromFormatting */
    @Nullable
    public static class_5251 method_27718(class_124 formatting) {
        return formatting.method_543() ? new class_5251(formatting.method_532(), formatting.method_537()) : null;
    }

    /** parse: a Formatting colour name or #RRGGBB */
    @Nullable
    public static class_5251 method_27719(String name) {
        if (name.startsWith("#")) return method_27717(Integer.parseInt(name.substring(1), 16));
        class_124 f = class_124.method_533(name);
        return f == null ? null : method_27718(f);
    }

    /** getRgb */
    public int method_27716() { return rgb; }

    /** getName: the Formatting name or #RRGGBB */
    public String method_27721() { return name != null ? name : String.format("#%06X", rgb); }

    @Override
    public boolean equals(Object o) { return o instanceof class_5251 c && c.rgb == rgb && java.util.Objects.equals(c.name, name); }

    @Override
    public int hashCode() { return rgb; }

    @Override
    public String toString() { return method_27721(); }
}
