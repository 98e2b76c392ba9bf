/*
 * Runs one step of the MP4 broadcast screen on Mp4Activity2, chosen by type. Types 0 and 1 show
 * the busy state, 2 switches the screen to live, 3 returns to file selection, 4 shows an
 * authentication warning, 5 replays the video or asks whether to stop, and any other type is a
 * blocking loop that refreshes the seek bar. Every type except the loop touches views and so
 * belongs on the UI thread; the loop sleeps and must run on a worker thread.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dalnetix.lily.live.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class Mp4ActivityTask implements Runnable {
    public final int type;
    public final Mp4Activity2 activity;

    public Mp4ActivityTask(Mp4Activity2 mp4Activity2, int type) {
        this.type = type;
        this.activity = mp4Activity2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Mp4Activity2 mp4Activity2 = this.activity;
                mp4Activity2.progressBar.setVisibility(View.VISIBLE);
                mp4Activity2.startButton.setVisibility(View.GONE);
                mp4Activity2.transCircleButton.setVisibility(View.GONE);
                return;
            case 1:
                Mp4Activity2 mp4Activity22 = this.activity;
                mp4Activity22.progressBar.setVisibility(View.VISIBLE);
                mp4Activity22.startButton.setVisibility(View.GONE);
                mp4Activity22.transCircleButton.setVisibility(View.GONE);
                return;
            case 2:
                Mp4Activity2 mp4Activity23 = this.activity;
                // The screen is kept on while the broadcast is live.
                mp4Activity23.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (ConsentInformation.getInstance(mp4Activity23).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                    ConsentInformation.getInstance(mp4Activity23).getConsentStatus();
                }
                mp4Activity23.selectFileLayout.setVisibility(View.GONE);
                mp4Activity23.autoReplayLayout.setVisibility(View.VISIBLE);
                mp4Activity23.replayButton.setVisibility(View.VISIBLE);
                mp4Activity23.transCircleButton.setVisibility(View.VISIBLE);
                mp4Activity23.progressBar.setVisibility(View.INVISIBLE);
                mp4Activity23.stopButton.setVisibility(View.VISIBLE);
                mp4Activity23.indicatorLayout.setVisibility(View.VISIBLE);
                // Resetting the base to now makes the chronometer count the live duration from
                // zero.
                mp4Activity23.timeChronometer.setBase(SystemClock.elapsedRealtime());
                mp4Activity23.timeChronometer.start();
                mp4Activity23.getClass();
                return;
            case 3:
                Mp4Activity2 mp4Activity24 = this.activity;
                mp4Activity24.selectFileLayout.setVisibility(View.VISIBLE);
                mp4Activity24.autoReplayLayout.setVisibility(View.GONE);
                return;
            case 4:
                Mp4Activity2 mp4Activity25 = this.activity;
                mp4Activity25.showWarningDialog(mp4Activity25.getString(R.string.authentication_failed_title), mp4Activity25.getResources().getString(R.string.check_auth));
                return;
            case 5:
                Mp4Activity2 mp4Activity26 = this.activity;
                // Nothing happens unless the stream is still running; with autoReplay on, the file
                // restarts from zero instead of prompting.
                if (mp4Activity26.streamController.isStreaming()) {
                    if (mp4Activity26.autoReplay) {
                        try {
                            // replaying is set before the restart and cleared if any step throws,
                            // so after a failed replay a later call can show the prompt.
                            mp4Activity26.replaying = true;
                            mp4Activity26.mediaPlayer.seekTo(0);
                            mp4Activity26.prepareVideoInBackground();
                            mp4Activity26.videoPlayer.start();
                            return;
                        } catch (Exception e) {
                            mp4Activity26.replaying = false;
                            e.printStackTrace();
                            return;
                        }
                    } else if (!mp4Activity26.replaying) {
                        Dialog dialog = mp4Activity26.selectFileDialog;
                        // Only one prompt at a time: a dialog that is still showing is left alone
                        // instead of stacking a second one.
                        if (dialog == null || !dialog.isShowing()) {
                            // The dialog is not cancelable, so the user must pick STOP
                            // (Mp4DialogClickListener type 3) or REPLAY (type 2).
                            mp4Activity26.selectFileDialog = new AlertDialog.Builder(mp4Activity26).setTitle("Notification").setCancelable(false)
                                    .setMessage("Your broadcast will automatically stop after 10 seconds")
                                    .setPositiveButton("STOP", new Mp4DialogClickListener(mp4Activity26, 3))
                                    .setNegativeButton("REPLAY", new Mp4DialogClickListener(mp4Activity26, 2)).create();
                            mp4Activity26.selectFileDialog.setOnShowListener(new ConfirmDialogShowListener(mp4Activity26));
                            mp4Activity26.selectFileDialog.show();
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Each pass sleeps one second, then posts AdShowTask type 3 to update the seek bar
                // unless seeking is set. The loop ends only when streaming stops, because an
                // interrupt is caught and the loop goes on.
                while (this.activity.streamController.isStreaming()) {
                    try {
                        Thread.sleep(1000);
                        if (!this.activity.seeking) {
                            this.activity.runOnUiThread(new AdShowTask(this, 3));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
