// Stand-in for an ad SDK's logger under its compiled name (the SDK can't be had): l switches logging
// on; lines and errors go to android.util.Log.
package cq;

import android.util.Log;

public final class d_2 {
    public static boolean l;

    private d_2() {
    }

    public static void h(String tag, boolean error, String message) {
        if (error) {
            Log.w(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void i(Throwable error) {
        Log.w("Event", error);
    }
}
