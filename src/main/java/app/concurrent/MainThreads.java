/*
 * Exposes a static Handler bound to the main looper, so work posted through it runs on the main
 * thread, plus one static map shared process-wide.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MainThreads {


    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final HashMap registry = new HashMap<>();


    static {
        new ConcurrentHashMap<>();
        Runtime.getRuntime().availableProcessors();
        new Timer().cancel();
    }

}
