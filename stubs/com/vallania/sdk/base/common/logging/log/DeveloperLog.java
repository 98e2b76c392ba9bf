// Stand-in for the Vallania ad SDK's developer log (an obfuscated SDK class that can't be had): a debug line to the
// Android log.
package com.vallania.sdk.base.common.logging.log;

import android.util.Log;

public final class DeveloperLog {
    public static void LogD(String message) {
        Log.d("Vallania", message);
    }

    public static void LogD(String tag, String message) {
        Log.d(tag, message);
    }
}
