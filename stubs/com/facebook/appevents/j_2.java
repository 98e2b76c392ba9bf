package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK: the app events logger of a context.
 * The networking start-up (app.di.StartupTask) reads its static field [c] once before it builds its HTTP
 * client; app.logging3.GpsLogger logs sampled events through [g] and app.events.EventRunnable kind 22 logs an
 * event through [d] (here to the Android log: no SDK server).
 */
public final class j_2 {
    public static volatile Object c;

    private final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public j_2(Context context, String applicationId) {
        this(context);
    }

    public void d(String eventName, Bundle params) {
        g(params, eventName);
    }

    public void g(Bundle params, String eventName) {
        Log.d("AppEvents", context.getPackageName() + ": " + eventName + " " + params);
    }
}
