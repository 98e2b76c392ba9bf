package com.dalnetix.lily.live.activities.camera;

import android.view.View;

/**
 * The custom RTMP camera live screen, on the older camera screen (CameraActivity); its destination is
 * the user's own RTMP server.
 */
public class CustomRtmpActivity extends CameraActivity {

    @Override
    public Boolean isCustomRtmpEnabled() {
        return true;
    }

    @Override
    public Boolean isFacebookEnabled() {
        return false;
    }

    @Override
    public Boolean isTwitchEnabled() {
        return false;
    }

    @Override
    public Boolean isYoutubeEnabled() {
        return false;
    }

    /** Back to the set-up state: start shown, stop hidden, settings shown. */
    @Override
    public void refreshUi() {
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);
    }
}
