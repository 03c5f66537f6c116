/* Stand-in for Minecraft's MutableText: a text whose style and siblings can be changed. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {

    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    @Nullable private final String literal;
    @Nullable private final String key;
    @Nullable private final String fallback;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_5250(@Nullable String literal, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static class_5250 literal(String string) {
        return new class_5250(string, null, null, new Object[0]);
    }

    static class_5250 translatable(String key, @Nullable String fallback, Object[] args) {
        return new class_5250(null, key, fallback, args);
    }

    @Nullable String key() { return key; }
    @Nullable String fallback() { return fallback; }
    Object[] args() { return args; }
    String literalString() { return literal; }

    /** append(Text) */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    /** formatted(Formatting...) */
    public class_5250 method_27695(class_124... formattings) {
        return method_10862(style.method_27705(formattings));
    }

    /** formatted(Formatting) */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, fallback, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visit(class_2583.field_24360, (s, part) -> out.append(part));
        return out.toString();
    }

    @Override
    public class_5481 method_30937() {
        return visitor -> {
            List<class_2583> styles = new ArrayList<>();
            List<String> parts = new ArrayList<>();
            visit(class_2583.field_24360, (s, part) -> {
                styles.add(s);
                parts.add(part);
            });
            int index = 0;
            for (int i = 0; i < parts.size(); i++) {
                String part = parts.get(i);
                for (int j = 0; j < part.length(); ) {
                    int cp = part.codePointAt(j);
                    if (!visitor.accept(index++, styles.get(i), cp)) return false;
                    j += Character.charCount(cp);
                }
            }
            return true;
        };
    }

    /** Each plain piece of this text and its siblings with the style it is shown in. */
    public void visit(class_2583 parent, BiConsumer<class_2583, String> out) {
        class_2583 own = style.method_27702(parent);
        if (literal != null) {
            out.accept(own, literal);
        } else {
            String format = class_2477.method_10517().method_48307(key, fallback != null ? fallback : key);
            Matcher m = ARG.matcher(format);
            int end = 0, next = 0;
            boolean broken = false;
            List<Runnable> pieces = new ArrayList<>();
            while (m.find()) {
                if (m.start() > end) {
                    String plain = format.substring(end, m.start());
                    pieces.add(() -> out.accept(own, plain));
                }
                String type = m.group(2);
                if ("%".equals(type)) {
                    pieces.add(() -> out.accept(own, "%"));
                } else if ("s".equals(type) || "d".equals(type)) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    if (index < 0 || index >= args.length) {
                        broken = true;
                        break;
                    }
                    Object arg = args[index];
                    if (arg instanceof class_5250 t) pieces.add(() -> t.visit(own, out));
                    else if (arg instanceof class_2561 t) pieces.add(() -> out.accept(own, t.getString()));
                    else pieces.add(() -> out.accept(own, String.valueOf(arg)));
                } else {
                    broken = true;
                    break;
                }
                end = m.end();
            }
            if (broken) {
                out.accept(own, format);
            } else {
                pieces.forEach(Runnable::run);
                if (end < format.length()) out.accept(own, format.substring(end));
            }
        }
        for (class_2561 sibling : siblings) {
            if (sibling instanceof class_5250 t) t.visit(own, out);
            else out.accept(own, sibling.getString());
        }
    }

    @Override
    public boolean equals(Object o) {
        // The fallback is left out of equality here, unlike the game's translatable content, which
        // compares it along with the key and arguments.
        return o instanceof class_5250 t && java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(key, t.key)
                && java.util.Arrays.equals(args, t.args) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
