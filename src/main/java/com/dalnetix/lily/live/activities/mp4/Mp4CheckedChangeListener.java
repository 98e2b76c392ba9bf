/*
 * Copies the checked state of a compound button into the activity's autoReplay flag, which
 * Mp4ActivityTask type 5 reads to choose between restarting the video and prompting to stop or
 * replay.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.widget.CompoundButton;

public final class Mp4CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Mp4Activity2 activity;

    public Mp4CheckedChangeListener(Mp4Activity2 mp4Activity2) {
        this.activity = mp4Activity2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.activity.autoReplay = true;
        } else {
            this.activity.autoReplay = false;
        }
    }
}
