package com.dalnetix.lily.live.services;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * The screen live: the foreground service that the streaming screens start (with the "SERVER"
 * extra naming the destination, or RECORD_LOCAL for a recording) and bind to through
 * ScreenStreamBinder; the bound screen sets itself as screenActivity.
 */
public class ScreenStreamService extends BaseServiceWrapper {

    public WindowManager windowManager;
    /** The floating overlay currently added to the window manager, if any. */
    public View overlayView;
    /** The streaming screen bound to this service (set by app.connection.ScreenServiceConnection). */
    public Activity screenActivity;
    /** Destination from the start intent's "SERVER" extra: TWITCH_SERVER, RESTREAM_SERVER, RECORD_LOCAL, ... */
    public String serverType;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = overlayWindowManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ScreenStreamBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("SERVER")) {
            serverType = intent.getStringExtra("SERVER");
        }
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        return START_NOT_STICKY;
    }
}
