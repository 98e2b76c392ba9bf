// Stand-in for the ad SDK's logger under a short package (the SDK can't be had) that ads.omsdk.AdSessionTask reports a
// caught error to: the Android log.
package app.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void error(Throwable error) {
        Log.e("AdSdk", "error", error);
    }
}
