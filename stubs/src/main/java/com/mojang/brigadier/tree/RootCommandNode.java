/* Stand-in for Brigadier's RootCommandNode: the dispatcher's root. */
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class RootCommandNode<S> extends CommandNode<S> {

    public RootCommandNode() {
        super(null, s -> true, null);
    }

    @Override public String getName() { return ""; }

    @Override public void parse(StringReader reader, CommandContext<S> context) {}
}
