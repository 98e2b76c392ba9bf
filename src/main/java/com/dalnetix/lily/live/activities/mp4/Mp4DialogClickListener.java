/*
 * Handles dialog button clicks for Mp4Activity2, with behaviour chosen by mode. Mode 0 runs
 * AdShowTask on a new thread, 1 closes the screen, 2 replays the video from the start, and 3
 * dismisses the dialog and marks the screen stopped. Any other mode rebuilds the layout.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.DialogInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Mp4DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Mp4Activity2 activity;

    public Mp4DialogClickListener(Mp4Activity2 activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        Mp4Activity2 mp4Activity2 = this.activity;
        switch (i2) {
            case 0: {
                // AdShowTask runs on its own thread, not the UI thread.
                new Thread(new AdShowTask(this, 2)).start();
                return;
            }
            case 1: {
                mp4Activity2.finish();
                return;
            }
            case 2: {
                try {
                    dialogInterface.dismiss();
                    // replaying is set before seeking, so a failure below resets it.
                    mp4Activity2.replaying = true;
                    mp4Activity2.mediaPlayer.seekTo(0);
                    mp4Activity2.prepareVideoInBackground();
                    mp4Activity2.videoPlayer.start();
                } catch (Exception e) {
                    mp4Activity2.replaying = false;
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }
            case 3: {
                dialogInterface.dismiss();
                // The same stop sequence runs when ConfirmCountdownTimer expires.
                mp4Activity2.stopped = true;
                mp4Activity2.markStopped();
                return;
            }
            default: {
                mp4Activity2.setupLayout();
                return;
            }
        }
    }
}
