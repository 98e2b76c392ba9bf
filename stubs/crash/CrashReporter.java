// Stand-in for a crash reporting SDK's entry point under a project name (the SDK can't be had): report
// logs the error.
package crash;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable error) {
        Log.e("CrashReporter", "reported", error);
    }
}
