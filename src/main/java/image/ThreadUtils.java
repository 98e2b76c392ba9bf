/*
 * Shared static state: a single-threaded executor that runs submitted tasks one at a time in
 * order, plus flags and a timestamp.
 */
package image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadUtils {
    public static boolean enabled = true;
    public static long timestamp = 0L;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static volatile boolean paused = false;
}
