/*
 * Stand-in for Minecraft's Text: a literal, a translatable (translated through the lang files of the
 * class path, class_2477) or empty content with a style and siblings. getString() is the plain text.
 */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface class_2561 extends Message {

    /** literal */
    static class_5250 method_43470(String string) {
        return class_5250.literal(string);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, null, new Object[0]);
    }

    /** translatable with args */
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, null, args);
    }

    /** empty */
    static class_5250 method_43473() {
        return class_5250.literal("");
    }

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copy */
    class_5250 method_27661();

    /** asOrderedText */
    class_5481 method_30937();

    /** Serializer: the json form of a text, as the game sends it. */
    class class_2562 {

        private class_2562() {}

        /** toJson */
        public static String method_10867(class_2561 text) {
            return toTree(text).toString();
        }

        /** fromJson */
        @Nullable
        public static class_5250 method_10877(String json) {
            JsonElement tree = JsonParser.parseString(json);
            return tree.isJsonNull() ? null : fromTree(tree);
        }

        static JsonElement toTree(class_2561 text) {
            // Only this stub's own mutable text can be serialized here. The game's serializer
            // takes any text and also writes click, hover, insertion and font styling, which this
            // style does not hold.
            class_5250 t = (class_5250) text;
            JsonObject o = new JsonObject();
            if (t.key() != null) {
                o.addProperty("translate", t.key());
                if (t.fallback() != null) o.addProperty("fallback", t.fallback());
                if (t.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.args()) {
                        with.add(arg instanceof class_2561 a ? toTree(a) : JsonParser.parseString(quote(String.valueOf(arg))));
                    }
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", t.literalString());
            }
            class_2583 s = t.method_10866();
            if (s.method_10973() != null) o.addProperty("color", s.method_10973().method_27721());
            if (s.bold() != null) o.addProperty("bold", s.bold());
            if (s.italic() != null) o.addProperty("italic", s.italic());
            if (s.underlined() != null) o.addProperty("underlined", s.underlined());
            if (s.strikethrough() != null) o.addProperty("strikethrough", s.strikethrough());
            if (s.obfuscated() != null) o.addProperty("obfuscated", s.obfuscated());
            if (!t.method_10855().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 sibling : t.method_10855()) extra.add(toTree(sibling));
                o.add("extra", extra);
            }
            return o;
        }

        private static String quote(String s) {
            JsonArray a = new JsonArray();
            a.add(s);
            return a.get(0).toString();
        }

        static class_5250 fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return method_43470(e.getAsString());
            if (e.isJsonArray()) {
                class_5250 out = null;
                for (JsonElement part : e.getAsJsonArray()) {
                    if (out == null) out = fromTree(part);
                    else out.method_10852(fromTree(part));
                }
                // An empty array gives empty text here, where the game's serializer throws a
                // JsonParseException.
                return out == null ? method_43473() : out;
            }
            JsonObject o = e.getAsJsonObject();
            class_5250 text;
            if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement arg = with.get(i);
                        args[i] = arg.isJsonPrimitive() ? arg.getAsString() : fromTree(arg);
                    }
                }
                text = class_5250.translatable(o.get("translate").getAsString(),
                        o.has("fallback") ? o.get("fallback").getAsString() : null, args);
            } else {
                // An object with neither translate nor text reads as empty text. The game throws
                // for content it cannot identify, and it also reads score, selector, keybind and
                // nbt content.
                text = method_43470(o.has("text") ? o.get("text").getAsString() : "");
            }
            class_2583 style = class_2583.field_24360;
            if (o.has("color")) style = style.method_27703(class_5251.method_27719(o.get("color").getAsString()));
            if (o.has("bold")) style = style.method_10982(o.get("bold").getAsBoolean());
            if (o.has("italic")) style = style.method_10978(o.get("italic").getAsBoolean());
            if (o.has("underlined")) style = style.method_30938(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) style = style.method_36140(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) style = style.method_36141(o.get("obfuscated").getAsBoolean());
            text.method_10862(style);
            if (o.has("extra")) for (JsonElement sibling : o.getAsJsonArray("extra")) text.method_10852(fromTree(sibling));
            return text;
        }
    }
}
