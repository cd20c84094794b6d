// Stand-in for Brigadier (com.mojang:brigadier): the outcome of CommandDispatcher.parse.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final StringReader reader;
    private final CommandContext<S> context;
    private final CommandSyntaxException exception;
    /** Node whose children complete the last token, and where that token starts. */
    final CommandNode<S> suggestionParent;
    final int suggestionStart;

    ParseResults(StringReader reader, CommandContext<S> context, CommandSyntaxException exception,
            CommandNode<S> suggestionParent, int suggestionStart) {
        this.reader = reader;
        this.context = context;
        this.exception = exception;
        this.suggestionParent = suggestionParent;
        this.suggestionStart = suggestionStart;
    }

    /** The input, with the cursor where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** Source, arguments parsed so far and the command of the last matched node (null if none). */
    public CommandContext<S> getContext() {
        return context;
    }

    /** The error that stopped parsing, or null if the whole input matched. */
    public CommandSyntaxException getException() {
        return exception;
    }
}
