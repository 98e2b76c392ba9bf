// Stand-in for the Vallania ad SDK's event log (an obfuscated SDK class that can't be had): writes the event to the
// Android log (ad events, and the SDK's own events).
package com.vallania.sdk.base.common.logging;

import android.util.Log;

public final class VallaniaLog {
    public enum AdLogEvent {
        CUSTOM,
        CUSTOM_WITH_THROWABLE
    }

    public enum SdkLogEvent {
        CUSTOM
    }

    public static void log(SdkLogEvent event, String message) {
        Log.d("Vallania", event + ": " + message);
    }

    public static void log(AdLogEvent event, String message) {
        Log.d("Vallania", event + ": " + message);
    }

    public static void log(AdLogEvent event, String message, Throwable error) {
        Log.w("Vallania", event + ": " + message, error);
    }
}
