package com.dalnetix.lily.live.activities.camera;

import android.view.View;

/**
 * The camera screen that records to a local file without streaming, on the older camera screen (CameraActivity); its destination is
 * a local recording (no server).
 */
public class RecordLocalActivity extends CameraActivity {

    @Override
    public Boolean isCustomRtmpEnabled() {
        return false;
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
