package com.dalnetix.lily.live.activities.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import stream.StreamStatus;

/**
 * The older camera screens that stream to one destination (or, RecordLocalActivity, to none): the
 * destination each screen names is the only one turned on.
 */
public abstract class ServerCameraActivity extends CameraActivity {
    private final String destination;

    /** destination: "youtube", "facebook", "twitch", "custom_rtmp", or anything else for a server these flags do not cover. */
    protected ServerCameraActivity(String destination) {
        this.destination = destination;
    }

    @Override
    public Boolean isCustomRtmpEnabled() {
        return destination.equals("custom_rtmp");
    }

    @Override
    public Boolean isFacebookEnabled() {
        return destination.equals("facebook");
    }

    @Override
    public Boolean isTwitchEnabled() {
        return destination.equals("twitch");
    }

    @Override
    public Boolean isYoutubeEnabled() {
        return destination.equals("youtube");
    }

    /**
     * This screen's own UI step for a stream status (code 3: live, 0: stopped), posted to the main
     * thread after the shared ones; null where the screen has none.
     */
    protected Runnable statusStep(int code) {
        return null;
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        Runnable step = statusStep(streamStatus.getCode());
        if (step != null) {
            new Handler(Looper.getMainLooper()).post(step);
        }
    }

    /** Back to the set-up state: start shown, stop hidden, settings shown. */
    @Override
    public void refreshUi() {
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);
    }
}
