/* Stand-in for Minecraft's EntityArgumentType: reads an entity selector; player() allows one player. */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.UUID;

public class class_2186 implements ArgumentType<class_2300> {

    private static final SimpleCommandExceptionType INVALID =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.invalid"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(s -> class_2561.method_43469("argument.entity.selector.unknown", s));
    private static final SimpleCommandExceptionType NOT_SINGLE =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.player.toomany"));

    private class_2186() {}

    /** player */
    public static class_2186 method_9305() { return new class_2186(); }

    /** getPlayer */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char c = reader.canRead() ? reader.read() : ' ';
            if (c == 's' || c == 'p') return new class_2300(null, null, c);
            reader.setCursor(start);
            if (c == 'a' || c == 'r' || c == 'e') throw NOT_SINGLE.createWithContext(reader);
            throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + c);
        }
        String text = reader.readString();
        try {
            return new class_2300(null, UUID.fromString(text), ' ');
        } catch (IllegalArgumentException e) {
            if (text.isEmpty() || text.length() > 16) {
                reader.setCursor(start);
                throw INVALID.createWithContext(reader);
            }
            return new class_2300(text, null, ' ');
        }
    }
}
