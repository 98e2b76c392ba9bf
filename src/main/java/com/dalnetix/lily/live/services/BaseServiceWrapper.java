package com.dalnetix.lily.live.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Ref;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;

import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.R;

import app.graphics.blend.ToastHelper;
import app.live.jobs.LiveQualityPlan;
import app.live.jobs.QualityMode;
import app.live.jobs.QualityMonitor;
import app.streaming.SettingsStore;
import analytics.Analytics;
import kotlin.TuplesKt;
import media.sample.CountdownTimer;

/**
 * Shared base of the foreground services that keep a live going while the app is in the background:
 * the ongoing notification that holds the service in the foreground, and the window manager that
 * places the floating controls. A LifecycleService, so that the services' jobs run in its lifecycleScope.
 */
public abstract class BaseServiceWrapper extends LifecycleService {

    public static final String CHANNEL_ID = "live_service";
    public static final int NOTIFICATION_ID = 1001;

    /** Whether the live's microphone is muted (the audio input setting "-1"). */
    public boolean micMuted;

    /** The blinking live indicator of the floating controls; null while none is shown. */
    public View indicatorView;

    /** True once the service is destroyed; late jobs must not touch its views any more. */
    public boolean isReleased;

    /** True once the service was asked to stop (stopWithReason). */
    private boolean stopping;

    /** Whether messages may still be shown: not once the service is stopping. */
    public boolean canShowMessages() {
        return !stopping;
    }

    /**
     * Takes the stream down and starts it anew (the retry of the network-check dialog and of a
     * failed sign-in).
     */
    public void retryConnection() {
        resetStream();
        startStream();
    }

    /** Takes the stream down so that startStream can begin it again; the streaming services override it. */
    public void resetStream() {
    }

    /** Starts the stream; the streaming services override it. */
    public void startStream() {
    }

    /** Lays the floating controls out again; services with controls override it. */
    public void refreshOverlay() {
    }

    /** Stops the service on its own, for the reason given (e.g. "low_memory"). */
    public void stopWithReason(String reason) {
        Log.i("BaseServiceWrapper", "stopping: " + reason);
        stopping = true;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        isReleased = true;
        super.onDestroy();
    }

    /** The app's settings, from the singleton component. */
    public SettingsStore settingsStore() {
        return ((Application) getApplication()).getComponent().sharedPrefsStore.get();
    }

    /** A short message to the user, over whatever app is in front. */
    public void sendMessage(String message) {
        ToastHelper.show(this, message);
    }

    /** Text typed into the service's send dialog (DialogClickListener kind 0); services with a chat send it there. */
    public void applyEnteredText(String text) {
    }

    /** Window manager the floating overlays are added to and moved with. */
    public WindowManager overlayWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /** Window type of the floating overlays: the application overlay, or the older phone type before Android O. */
    public int overlayWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the floating controls given, at once; null entries are
     * skipped, as callers pad the list to a fixed length.
     */
    public static void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Called once a dragged or animated overlay has reached its place. */
    public void onOverlayMoved() {
    }

    /**
     * Starts dragging the overlay window of view from the touch at (rawX, rawY): keeps the
     * window's position and the touch point so that later moves shift the window by the finger's
     * motion.
     */
    public static void startDrag(View view, Ref.IntRef moveX, Ref.IntRef moveY, Ref.FloatRef touchX, Ref.FloatRef touchY, Ref.BooleanRef dragged, float rawX, float rawY) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        moveX.element = params.x;
        moveY.element = params.y;
        touchX.element = rawX;
        touchY.element = rawY;
        dragged.element = true;
    }

    /** Moves the dragged overlay window with the touch; does nothing while no drag is under way. */
    public static void dragTo(Ref.BooleanRef dragged, View view, Ref.IntRef moveX, Ref.FloatRef touchX, BaseServiceWrapper owner, Ref.IntRef moveY, Ref.FloatRef touchY, float rawX, float rawY) {
        if (!dragged.element || !view.isAttachedToWindow()) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.x = moveX.element + Math.round(rawX - touchX.element);
        params.y = moveY.element + Math.round(rawY - touchY.element);
        owner.overlayWindowManager().updateViewLayout(view, params);
    }

    /** Ends a drag under way and lets the owner know the overlay has reached its place. */
    public static void endDrag(Ref.BooleanRef dragged, View view, BaseServiceWrapper owner) {
        if (dragged.element) {
            dragged.element = false;
            owner.onOverlayMoved();
        }
    }

    /**
     * Puts the service in the foreground with the ongoing live notification; type is one of
     * ServiceInfo.FOREGROUND_SERVICE_TYPE_* and must be declared for the service in the manifest.
     */
    public void startInForeground(int type) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.live_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.live_service_running))
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, type);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    // The live's quality nudge: what its accept and dismissal (AutoQualityAction) read and set.

    /** The live's quality monitor (LiveStreamService starts one each time it goes live); null before. */
    public QualityMonitor qualityMonitor;

    /** The plan the nudge's accept put in force; null until one is accepted. */
    public LiveQualityPlan plannedPlan;

    /** The accepted plan's range in kbps: its floor (the adaptive bitrate's start) and its ceiling (the encoder's rate). */
    public int recordedBitrate;
    public int targetBitrate;

    /** The adaptive bitrate of the accepted plan (its suggestions reach CountdownAction kind 1); made on the first accept. */
    public CountdownTimer countdownTimer;

    /** Sets the live's video bitrate, in bits per second; the streaming services override it. */
    public void setBitrate(int bitsPerSecond) {
    }

    /** Logs what became of the quality nudge ("shown", "accepted", "dismissed") over the live's quality mode. */
    public static void applyQualityEvent(BaseServiceWrapper owner, QualityMode mode, String action) {
        Analytics.logEvent(owner, "live_quality_nudge", TuplesKt.to("source", "in_live"), TuplesKt.to("action", action),
                TuplesKt.to("live_quality_mode", mode.getKey()));
    }
}
