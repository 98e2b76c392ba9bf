package com.dalnetix.lily.live.services;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The screen live: the foreground service that the streaming screens start (with the "SERVER"
 * extra naming the destination, or RECORD_LOCAL for a recording) and bind to through
 * ScreenStreamBinder; the bound screen sets itself as screenActivity.
 */
public class ScreenStreamService extends BaseServiceWrapper {

    /** True while the floating controls fade in or out (fadeViews). */
    public static boolean overlayAnimating;

    public WindowManager windowManager;
    /** The floating overlay currently added to the window manager, if any. */
    public View overlayView;
    /** The streaming screen bound to this service (set by app.connection.ScreenServiceConnection). */
    public Activity screenActivity;
    /** Destination from the start intent's "SERVER" extra: TWITCH_SERVER, RESTREAM_SERVER, RECORD_LOCAL, ... */
    public String serverType;
    /** The overlay's layout that the Twitch server picker is put in (the picker removes itself from it). */
    public ViewGroup overlayLayout;
    /** The overlay's label of the Twitch ingest server picked (activities.mp4.ServerSelectListener mode 1 sets it). */
    public TextView serverNameView;

    /**
     * Fades the floating controls in or out over 300 ms; shown views end VISIBLE, hidden ones GONE.
     * Null entries are skipped.
     */
    public static void fadeViews(boolean visible, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            overlayAnimating = true;
            view.animate().cancel();
            if (visible) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(visible ? 1f : 0f).setDuration(300L).withEndAction(() -> {
                if (!visible) {
                    view.setVisibility(View.GONE);
                }
                view.setAlpha(1f);
                overlayAnimating = false;
            });
        }
    }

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
