// Stand-in for Firebase Crashlytics' internal logger (firebase-crashlytics is not served by Maven Central): the warning
// app.io.ProfilingInfoReader writes when a file can't be read goes to the Android log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    private static final Logger DEFAULT = new Logger();

    private Logger() {
    }

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void w(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
