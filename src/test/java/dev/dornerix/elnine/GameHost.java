package dev.dornerix.elnine;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in host on a world folder, as the README's start does, and runs its console
 * actions, returning what they printed (chat, command feedback and the mod's log).
 */
final class GameHost {
    private final Path world;
    private Main main;
    /** What the start printed: mod loading, world load and the player's join. */
    final String started;

    GameHost(Path world, long seed) {
        this.world = world;
        started = run(() -> main = new Main(world, seed));
    }

    /** Runs the console lines and returns what they printed. */
    String run(String... lines) {
        return run(() -> {
            for (String line : lines) main.run(line);
        });
    }

    /** Stops the server and starts it again on the same world folder. */
    String restart() {
        return run(() -> {
            main.stop();
            main = new Main(world, 0L);
        });
    }

    void stop() {
        run(main::stop);
    }

    private String run(Runnable action) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String text = buffer.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }
}
