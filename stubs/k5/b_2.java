// Stand-in for a media player library's log helper under its compiled name (bundled in an ad SDK,
// not served): r is a warning line, handed on to android.util.Log.
package k5;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void r(String tag, String message) {
        Log.w(tag, message);
    }
}
