package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Analytics client (its Firebase and Play services libraries are not
 * served by Maven Central). There is no analytics service here: user properties are kept in this
 * process and written to the Android log under the tag "Analytics".
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
        Log.i("Analytics", "user property " + name + "=" + value);
    }

    /** Writes the event and its parameters to the Android log; nothing is sent. */
    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", "event " + name + (params == null ? "" : " " + params));
    }
}
