// Stand-in for the ad SDK's logger under its compiled package (the SDK can't be had): io.bidmachine.AdRequestLoadTask
// logs a throwable it caught; it goes to the Android log as a warning.
package bx;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void logThrowable(Throwable throwable) {
        Log.w("BidMachine", throwable);
    }
}
