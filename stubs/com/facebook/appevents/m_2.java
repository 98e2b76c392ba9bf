// Stand-in for the ad SDK's log (under a compiled name): O(priority, message, error) writes to the Android log.
package com.facebook.appevents;

public final class m_2 {
    public static void O(int priority, String message, Throwable error) {
        android.util.Log.println(priority, "Appodeal", error == null ? message : message + "\n" + android.util.Log.getStackTraceString(error));
    }
}
