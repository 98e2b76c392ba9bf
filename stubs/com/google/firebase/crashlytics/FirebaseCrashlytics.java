package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for the Firebase Crashlytics client (its transitive Firebase and Play services
 * libraries are not served by Maven Central). There is no crash service here: recorded
 * exceptions and log lines go to the Android log under the tag "Crashlytics".
 */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
