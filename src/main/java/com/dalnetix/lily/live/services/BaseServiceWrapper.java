package com.dalnetix.lily.live.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.dalnetix.lily.live.R;

/**
 * Shared base of the foreground services that keep a live going while the app is in the background:
 * the ongoing notification that holds the service in the foreground, and the window manager that
 * places the floating controls.
 */
public abstract class BaseServiceWrapper extends Service {

    public static final String CHANNEL_ID = "live_service";
    public static final int NOTIFICATION_ID = 1001;

    /** Window manager the floating overlays are added to and moved with. */
    public WindowManager overlayWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /** Called once a dragged or animated overlay has reached its place. */
    public void onOverlayMoved() {
    }

    /**
     * Puts the service in the foreground with the ongoing live notification; type is one of
     * ServiceInfo.FOREGROUND_SERVICE_TYPE_* and must be declared for the service in the manifest.
     */
    public void startInForeground(int type) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.live_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.live_service_running))
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, type);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }
}
