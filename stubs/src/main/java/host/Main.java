/*
 * The start (the host's part): runs the game with every mod on the class path. Each line typed on
 * stdin goes to Game.input; what the player sees is printed to stdout as it comes; the game ticks 20
 * times a second while no line waits. End of input leaves the game (disconnect, server stopping and
 * stopped) and exits 0. Game directory: system property game.dir, else the first argument, else run/.
 */
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Main {

    private static final long TICK_NANOS = 50_000_000L;

    private Main() {}

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("game.dir", args.length > 0 ? args[0] : "run"));
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out, dir);
        System.out.flush();
        System.exit(0);
    }

    public static void run(BufferedReader in, PrintStream out, Path dir) throws InterruptedException {
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(Optional.of(line));
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(Optional.empty());
        }, "stdin");
        reader.setDaemon(true);

        Game game = Game.start(dir);
        print(game, out);
        reader.start();
        long next = System.nanoTime() + TICK_NANOS;
        while (true) {
            long wait = next - System.nanoTime();
            Optional<String> line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : null;
            try {
                if (line == null) {
                    game.tick(1);
                    next = Math.max(next + TICK_NANOS, System.nanoTime());
                } else if (line.isPresent()) {
                    game.input(line.get());
                } else {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            print(game, out);
        }
        game.stop();
        print(game, out);
    }

    private static void print(Game game, PrintStream out) {
        for (String line : game.output()) out.println(line);
        out.flush();
    }
}
