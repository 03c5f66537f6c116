/* Stand-in for Minecraft's EntityArgumentType: reads an entity selector; player() allows one player, players() any players, entity() one entity, entities() any. */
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

    private static final SimpleCommandExceptionType TOO_MANY =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.toomany"));
    private static final DynamicCommandExceptionType UNKNOWN_OPTION =
            new DynamicCommandExceptionType(s -> class_2561.method_43469("argument.entity.options.unknown", s));

    private static final DynamicCommandExceptionType UNKNOWN_TYPE =
            new DynamicCommandExceptionType(s -> class_2561.method_43469("argument.entity.options.type.invalid", s));

    private final boolean single;
    private final boolean playersOnly;

    private class_2186(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    /** player */
    public static class_2186 method_9305() { return new class_2186(true, true); }

    /** players */
    public static class_2186 method_9308() { return new class_2186(false, true); }

    /** entity */
    public static class_2186 method_9309() { return new class_2186(true, false); }

    /** entities */
    public static class_2186 method_9306() { return new class_2186(false, false); }

    /** getEntity */
    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9809(context.getSource());
    }

    /** getEntities: an error when none is found */
    public static java.util.Collection<class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        java.util.List<class_1297> found = context.getArgument(name, class_2300.class).method_9816(context.getSource());
        if (found.isEmpty()) throw class_2300.ENTITY_NOT_FOUND.create();
        return found;
    }

    /** getPlayers: an error when none is found */
    public static java.util.Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        java.util.List<class_3222> found = new java.util.ArrayList<>();
        for (class_1297 e : context.getArgument(name, class_2300.class).method_9816(context.getSource())) if (e instanceof class_3222 p) found.add(p);
        if (found.isEmpty()) throw class_2300.PLAYER_NOT_FOUND.create();
        return found;
    }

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
            // @s and @p take no bracketed options in this stub, unlike Minecraft.
            if (c == 's' || c == 'p') return new class_2300(null, null, c);
            // Minecraft accepts @r, and for a players-only argument rejects @e with its own
            // only-players error; this stub refuses @r and gives the too-many error for both.
            if ((c != 'a' && c != 'e') || playersOnly && c == 'e') {
                reader.setCursor(start);
                if (c == 'a' || c == 'r' || c == 'e') throw NOT_SINGLE.createWithContext(reader);
                throw UNKNOWN_SELECTOR.createWithContext(reader, "@" + c);
            }
            class_1299<?> type = null;
            int limit = Integer.MAX_VALUE;
            boolean nearestFirst = false;
            if (reader.canRead() && reader.peek() == '[') {
                do {
                    reader.skip();
                    int optionStart = reader.getCursor();
                    String option = reader.readUnquotedString();
                    // The character after an option name is skipped unchecked, where Minecraft
                    // requires '='; only limit, sort and type are known here, and a limit below
                    // one is not refused.
                    reader.skip();
                    if (option.equals("limit")) {
                        limit = reader.readInt();
                    } else if (option.equals("sort")) {
                        // Any sort other than nearest is treated as no sorting, while Minecraft
                        // also sorts furthest and random.
                        nearestFirst = reader.readUnquotedString().equals("nearest");
                    } else if (option.equals("type")) {
                        int typeStart = reader.getCursor();
                        while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') reader.skip();
                        String id = reader.getString().substring(typeStart, reader.getCursor());
                        // A leading '!' or '#' is not understood here, unlike Minecraft's negated
                        // and tag types.
                        type = class_7923.field_41177.method_10223(class_2960.method_12829(id));
                        if (type == null) {
                            reader.setCursor(typeStart);
                            throw UNKNOWN_TYPE.createWithContext(reader, id);
                        }
                    } else {
                        reader.setCursor(optionStart);
                        throw UNKNOWN_OPTION.createWithContext(reader, option);
                    }
                } while (reader.canRead() && reader.peek() == ',');
                reader.skip();
            }
            if (single && limit != 1) {
                reader.setCursor(start);
                throw (playersOnly ? NOT_SINGLE : TOO_MANY).createWithContext(reader);
            }
            return new class_2300(null, null, c, type, limit, nearestFirst);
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
