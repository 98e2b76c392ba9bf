// Stand-in for an ad SDK's main-thread helper under its compiled name (the SDK can't be had): a posts
// the runnable to the main looper.
package p10;

import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private c_2() {
    }

    public static void a(Runnable runnable) {
        MAIN.post(runnable);
    }
}
