// Stand-in for the ad SDK's main-thread dispatcher under a short package (the SDK can't be had) that
// ads.omsdk.AdSessionTask posts its steps with: they run on the main thread.
package app.log;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
