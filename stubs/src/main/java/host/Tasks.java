/* The host's part of the stand-in game: runs what is queued for a thread (the server's or the client's
   tasks, the packets a connection received). */
package host;

import java.util.Queue;

public final class Tasks {

    private Tasks() {}

    /** Runs the queued tasks in order, also those queued while they run; the queue is read under the lock. */
    public static void runAll(Object lock, Queue<Runnable> queue) {
        while (true) {
            Runnable task;
            synchronized (lock) {
                task = queue.poll();
            }
            if (task == null) return;
            task.run();
        }
    }
}
