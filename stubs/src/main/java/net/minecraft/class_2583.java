/* Stand-in for Minecraft's Style: colour and the bold/italic/underlined/strikethrough/obfuscated flags (null: inherited). */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * Unlike the game's Style, this has no click or hover events, insertion or font. So withParent,
 * equality and hashing consider only the colour and the five flags.
 */
public final class class_2583 {

    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    @Nullable private final class_5251 color;
    @Nullable private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(@Nullable class_5251 color, @Nullable Boolean bold, @Nullable Boolean italic,
                       @Nullable Boolean underlined, @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** getColor */
    @Nullable
    public class_5251 method_10973() { return color; }

    /** isUnderlined */
    public boolean method_10965() { return underlined == Boolean.TRUE; }

    /** withColor(TextColor) */
    public class_2583 method_27703(@Nullable class_5251 color) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withColor(Formatting) */
    public class_2583 method_10977(@Nullable class_124 color) {
        return method_27703(color == null ? null : class_5251.method_27718(color));
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) {
        return method_27703(class_5251.method_27717(rgb));
    }

    /** withBold */
    public class_2583 method_10982(@Nullable Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withItalic */
    public class_2583 method_10978(@Nullable Boolean italic) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withUnderline */
    public class_2583 method_30938(@Nullable Boolean underlined) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withStrikethrough */
    public class_2583 method_36140(@Nullable Boolean strikethrough) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withObfuscated */
    public class_2583 method_36141(@Nullable Boolean obfuscated) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withFormatting: a colour replaces the colour, a modifier sets its flag, RESET clears all */
    public class_2583 method_27706(class_124 f) {
        return switch (f) {
            case field_1051 -> method_36141(true);
            case field_1067 -> method_10982(true);
            case field_1055 -> method_36140(true);
            case field_1073 -> method_30938(true);
            case field_1056 -> method_10978(true);
            case field_1070 -> field_24360;
            default -> method_10977(f);
        };
    }

    /** withFormatting(Formatting...) */
    public class_2583 method_27705(class_124... formattings) {
        class_2583 style = this;
        for (class_124 f : formattings) style = style.method_27706(f);
        return style;
    }

    /** withParent: unset values come from the parent */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough, obfuscated != null ? obfuscated : parent.obfuscated);
    }

    @Nullable Boolean bold() { return bold; }
    @Nullable Boolean italic() { return italic; }
    @Nullable Boolean underlined() { return underlined; }
    @Nullable Boolean strikethrough() { return strikethrough; }
    @Nullable Boolean obfuscated() { return obfuscated; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
