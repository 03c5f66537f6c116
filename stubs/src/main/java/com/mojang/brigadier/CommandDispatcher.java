/*
 * Stand-in for Brigadier's CommandDispatcher: the command tree, parsing the input node by node as
 * Brigadier does (a literal named by the next word first, else the arguments; requirements checked;
 * redirects followed) and running the command of the last node.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parse<S> parse = parseNodes(root, reader, new CommandContext<>(source, input), source);
        if (parse.reader.canRead()) {
            if (parse.errors.size() == 1) throw parse.errors.values().iterator().next();
            if (parse.context.getLastNode() == null) throw CommandSyntaxException.error("Unknown or incomplete command, see below for error", parse.reader);
            throw CommandSyntaxException.error("Incorrect argument for command", parse.reader);
        }
        CommandContext<S> context = parse.context;
        while (context.getChild() != null) context = context.getChild();
        if (context.getCommand() == null) throw CommandSyntaxException.error("Unknown or incomplete command, see below for error", parse.reader);
        // Only the innermost context's command runs, with the source passed in; Brigadier instead
        // walks each redirect level and applies that level's redirect modifier, which may change
        // or fork the source, before running the command.
        return context.getCommand().run(context);
    }

    private record Parse<S>(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> errors) {}

    private Parse<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> contextSoFar, S source) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            CommandContext<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original.getString());
            reader.setCursor(cursor);
            try {
                // A RuntimeException thrown while parsing escapes from here, whereas Brigadier
                // catches it and records it as a parse error for this child.
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.error("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.withCommand(child.getCommand());
            if (reader.canRead(child.getRedirect() == null ? 2 : 1)) {
                reader.skip();
                if (child.getRedirect() != null) {
                    Parse<S> parse = parseNodes(child.getRedirect(), reader, new CommandContext<>(source, original.getString()), source);
                    context.withChild(parse.context);
                    potentials.add(new Parse<>(context, parse.reader, parse.errors));
                } else {
                    potentials.add(parseNodes(child, reader, context, source));
                }
            } else {
                potentials.add(new Parse<>(context, reader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            potentials.sort((a, b) -> {
                if (!a.reader.canRead() && b.reader.canRead()) return -1;
                if (a.reader.canRead() && !b.reader.canRead()) return 1;
                if (a.errors.isEmpty() && !b.errors.isEmpty()) return -1;
                if (!a.errors.isEmpty() && b.errors.isEmpty()) return 1;
                return 0;
            });
            return potentials.get(0);
        }
        StringReader reader = new StringReader(original.getString());
        reader.setCursor(cursor);
        return new Parse<>(contextSoFar, reader, errors);
    }
}
