package app.monitor;

import java.io.File;

/**
 * The shared state of CacheLimitRule's file capacity check: how many checks ran since the process's
 * open file descriptors were last counted, when that was, and whether fewer than 800 were open then.
 */
public final class AdRequestLoadTask {
    public static final Object lock = new Object();
    /** The process's open file descriptors, one entry each. */
    public static final File context = new File("/proc/self/fd");
    public static int request;
    public static long lastCheck;
    public static boolean cached = true;

    private AdRequestLoadTask() {
    }
}
