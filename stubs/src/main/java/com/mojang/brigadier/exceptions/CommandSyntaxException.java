// Stand-in for Brigadier (com.mojang:brigadier): an error while parsing or running a command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final String message;
    private final String input;
    private final int cursor;

    /** {@code input} may be null (and {@code cursor} -1) when there is no command text to point at. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The raw message, followed by the position and the input up to it when known. */
    @Override
    public String getMessage() {
        String text = message;
        if (input == null || cursor < 0) {
            return text;
        }
        int end = Math.min(cursor, input.length());
        int from = Math.max(0, end - CONTEXT_LENGTH);
        return text + " at position " + cursor + ": " + (from > 0 ? "..." : "")
                + input.substring(from, end) + "<--[HERE]";
    }
}
