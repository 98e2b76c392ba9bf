// Stand-in for Cloud Firestore's logger (com.google.firebase:firebase-firestore, not served on Maven Central): debug
// lines go to the Android log.
package com.google.firebase.firestore.util;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
