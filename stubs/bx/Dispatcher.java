// Stand-in for the ad SDK's main-thread dispatcher under its compiled package (the SDK can't be had): the handler
// that io.bidmachine.ColorMath's expiration scheduler uses and the post step of ads.omsdk.MediaStartTask; work runs on
// the main thread.
package bx;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    public static void post(Runnable task) {
        handler.post(task);
    }
}
