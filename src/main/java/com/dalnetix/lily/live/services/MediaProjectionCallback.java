package com.dalnetix.lily.live.services;

import android.content.ContextWrapper;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ScreenStreamActivity;

import analytics.Analytics;
import coroutines.CoroutineLauncher;
import app.garvavex.DeviceUtils;
import logging.AppLog;
import app.live.overlay.SceneSwitchController;

import kotlin.TuplesKt;
import kotlinx.coroutines.Dispatchers;

public final class MediaProjectionCallback extends MediaProjection.Callback {

    public final int action;

    public final ContextWrapper context;

    public MediaProjectionCallback(ContextWrapper contextWrapper, int action) {
        this.action = action;
        this.context = contextWrapper;
    }

    @Override
    public void onCapturedContentVisibilityChanged(boolean isVisible) {
        switch (this.action) {
            case 0:
                // The scene controller is reached through the service's lazy value and updated on
                // its own handler.
                SceneSwitchController sceneSwitchController = ((LiveStreamService) this.context).onBackPressedCallback.getValue();
                sceneSwitchController.handler.post(() -> sceneSwitchController.onCaptureVisibilityChanged(isVisible));
                return;
            default:
                super.onCapturedContentVisibilityChanged(isVisible);
                return;
        }
    }

    @Override
    public final void onStop() {
        switch (this.action) {
            case 0:
                LiveStreamService liveStreamService = (LiveStreamService) this.context;
                liveStreamService.activeSession = null;
                liveStreamService.pendingUri = null;
                // A system stop clears the session, the pending uri and the error count before
                // anything is reported.
                liveStreamService.errorCount = 0;
                Object[] objArr = {Boolean.valueOf(liveStreamService.isCapturing())};
                AppLog.INSTANCE.getTree().log(objArr);
                if (liveStreamService.isCapturing()) {
                    boolean backgroundRestricted = DeviceUtils.INSTANCE.isBackgroundRestricted(liveStreamService);
                    // Duration is whole seconds, truncated; for example 90500 ms logs 90.
                    Analytics.logEvent(liveStreamService, "capture_stopped_by_system", TuplesKt.to("platform", liveStreamService.getPlatform()), TuplesKt.to("duration_sec", Integer.valueOf((int) (liveStreamService.getElapsedMs() / 1000))), TuplesKt.to("bg_restricted", backgroundRestricted ? 1L : 0L));
                    liveStreamService.backgroundRestricted = backgroundRestricted;
                    // A background-restricted device gets a message distinct from the generic
                    // lost-video one.
                    int messageRes = backgroundRestricted ? R.string.game_live_capture_stopped_restricted : R.string.live_video_lost;
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(liveStreamService), Dispatchers.getMain(), null, new OverlayRefreshCoroutine(liveStreamService, 2, messageRes), 2);
                    return;
                }
                return;
            default:
                ScreenStreamActivity screenStreamActivity = (ScreenStreamActivity) this.context;
                if (screenStreamActivity.recordToggle.isChecked()) {
                    screenStreamActivity.recordToggle.setChecked(false);
                    Log.v("MainActivity", "Recording Stopped");
                }
                // The projection is kept in a local before the field is cleared, so the
                // unregister-and-stop block below still runs from here.
                MediaProjection stoppedProjection = screenStreamActivity.mediaProjection;
                screenStreamActivity.mediaProjection = null;
                VirtualDisplay virtualDisplay = screenStreamActivity.virtualDisplay;
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    MediaProjection mediaProjection = stoppedProjection;
                    if (mediaProjection != null) {
                        mediaProjection.unregisterCallback(screenStreamActivity.projectionCallback);
                        mediaProjection.stop();
                        screenStreamActivity.mediaProjection = null;
                    }
                    Log.i("MainActivity", "MediaProjection Stopped");
                    return;
                }
                return;
        }
    }
}
