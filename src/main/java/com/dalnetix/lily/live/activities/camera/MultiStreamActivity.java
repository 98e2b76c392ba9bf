package com.dalnetix.lily.live.activities.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import app.live.callbacks.MultiStreamViewTask;
import app.ui.adapters.ChatAdapter;
import stream.StreamStatus;

/**
 * The multistream camera live screen, on the older camera screen (CameraActivity): it streams to
 * the destinations the intent turns on ("youtube_enabled", "facebook_enabled", "twitch_enabled",
 * "custom_rtmp_enabled"), the extras the image picker hands back.
 */
public class MultiStreamActivity extends CameraActivity {

    /**
     * The combined chat's rows (dispatch4.DispatchTask kind 2 adds the Facebook comments); the chat's
     * set-up is not in the build, so it stays null.
     */
    public ChatAdapter chatAdapter;
    /** The messenger of the service bound through app.connection.ScreenServiceConnection, and whether it is bound. */
    public Messenger messenger;
    public boolean bound;
    /**
     * The live layout's chat, stats and ad panels and whether each is shown (MultiStreamViewTask); no
     * file in the build builds the panels, so they stay null.
     */
    public View chatPanel;
    public View statsPanel;
    public View adPanel;
    public boolean chatVisible;
    public boolean statsVisible;
    public boolean adsVisible;

    /** Live (code 3): the live layout; stopped (0): the idle layout (MultiStreamViewTask modes 2 and 0). */
    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        int code = streamStatus.getCode();
        if (code == 3 || code == 0) {
            new Handler(Looper.getMainLooper()).post(new MultiStreamViewTask(this, code == 3 ? 2 : 0));
        }
    }

    @Override
    public Boolean isCustomRtmpEnabled() {
        return getIntent().getBooleanExtra("custom_rtmp_enabled", false);
    }

    @Override
    public Boolean isFacebookEnabled() {
        return getIntent().getBooleanExtra("facebook_enabled", false);
    }

    @Override
    public Boolean isTwitchEnabled() {
        return getIntent().getBooleanExtra("twitch_enabled", false);
    }

    @Override
    public Boolean isYoutubeEnabled() {
        return getIntent().getBooleanExtra("youtube_enabled", false);
    }

    /** Back to the set-up state: start shown, stop hidden, settings shown. */
    @Override
    public void refreshUi() {
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);
    }
}
