// Stand-in for Brigadier (com.mojang:brigadier): holds a command tree and parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command to the root, merging it into an existing literal of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the tree token by token (tokens are separated by single spaces). */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = root;
        int start = 0;
        CommandSyntaxException exception = null;
        while (!command.isEmpty()) {
            parent = node;
            start = reader.getCursor();
            try {
                node = parseChild(parent, reader, source, arguments);
            } catch (CommandSyntaxException e) {
                exception = e;
                reader.setCursor(start);
                break;
            }
            if (!reader.canRead()) {
                break;
            }
            reader.skip();
        }
        CommandContext<S> context = new CommandContext<>(source, arguments, node.getCommand());
        return new ParseResults<>(reader, context, exception, parent, start);
    }

    /**
     * Matches the token at the cursor against the usable children of {@code parent}: literals first,
     * then argument nodes in insertion order. On success the cursor is at the end of the token.
     */
    private CommandNode<S> parseChild(CommandNode<S> parent, StringReader reader, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String input = reader.getString();
        int end = input.indexOf(' ', start);
        String token = input.substring(start, end < 0 ? input.length() : end);
        CommandSyntaxException failure = null;
        int failures = 0;
        if (!token.isEmpty()) {
            for (CommandNode<S> child : parent.getChildren()) {
                if (child instanceof LiteralCommandNode<S> literal && child.canUse(source)
                        && literal.getLiteral().equals(token)) {
                    reader.setCursor(start + token.length());
                    return child;
                }
            }
            // The first argument child that parses is taken, whereas Brigadier parses every child
            // and prefers the result that reads the whole input.
            for (CommandNode<S> child : parent.getChildren()) {
                if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(
                                "Expected whitespace to end one argument, but found trailing data",
                                input, reader.getCursor());
                    }
                    arguments.put(argument.getName(), value);
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                    failures++;
                }
            }
        }
        reader.setCursor(start);
        if (failures == 1) {
            throw failure;
        }
        String message = parent == root ? "Unknown command" : "Incorrect argument for command";
        throw new CommandSyntaxException(message, input, start);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the command of the last matched node, or throws the parse error. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) {
            throw parse.getException();
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) {
            StringReader reader = parse.getReader();
            // Brigadier itself reports "Unknown command" in both cases.
            String message = reader.getString().isEmpty() ? "Unknown command" : "Unknown or incomplete command";
            throw new CommandSyntaxException(message, reader.getString(), reader.getString().length());
        }
        return command.run(parse.getContext());
    }

    /**
     * Completions for the last (possibly empty) token: usable literals starting with it, plus the
     * results of argument suggestion providers. Sorted by text, duplicates removed.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int start = parse.suggestionStart;
        if (input.indexOf(' ', start) >= 0) {
            // parsing stopped before the last token; nothing sensible to complete
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        String partial = input.substring(start);
        CommandContext<S> context = parse.getContext();
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parse.suggestionParent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                // This prefix match is case-sensitive, unlike Brigadier's literal nodes, which
                // compare in lower case.
                if (literal.getLiteral().startsWith(partial)) {
                    literals.suggest(literal.getLiteral());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument
                    && argument.getCustomSuggestions() != null) {
                try {
                    futures.add(argument.getCustomSuggestions()
                            .getSuggestions(context, new SuggestionsBuilder(input, start)));
                } catch (CommandSyntaxException ignored) {
                    // a failing provider just contributes nothing
                }
            }
        }
        futures.add(literals.buildFuture());
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            // This uses natural String order, so case affects sorting, and each suggestion's range
            // is dropped; Brigadier sorts ignoring case and keeps ranges when merging.
            TreeSet<String> texts = new TreeSet<>();
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    texts.add(suggestion.getText());
                }
            }
            return new Suggestions(texts.stream().map(Suggestion::new).toList());
        });
    }
}
