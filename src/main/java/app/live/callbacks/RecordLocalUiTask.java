/*
 * Drives RecordLocalActivity's recording screen through four actions fixed at construction:
 * entering the recording layout, showing a saved-video dialog, restoring the idle layout, and
 * stopping the session. The dialog step passes this task to RecordLocalClickListener and
 * ThumbnailShowListener. Both read the activity and recorder.filePath back through its activity
 * field, so that path must be set before mode 1 runs.
 */
package app.live.callbacks;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.RecordLocalActivity;

public final class RecordLocalUiTask implements Runnable {
    /**
     * 0 shows the recording layout, 1 the saved-video dialog, 2 the idle layout; any other value
     * stops the session.
     */
    public final int mode;
    public final RecordLocalActivity activity;

    public RecordLocalUiTask(RecordLocalActivity recordLocalActivity, int action) {
        mode = action;
        activity = recordLocalActivity;
    }


    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.startButton.setVisibility(View.GONE);
                activity.stopButton.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.VISIBLE);
                activity.timerChronometer.setBase(SystemClock.elapsedRealtime());
                activity.timerChronometer.start();
                activity.detailsLayout.setVisibility(View.GONE);
                activity.coverLayout.setVisibility(View.GONE);
                // videoBitrate is multiplied by 1000 before it goes to the camera view, so a
                // configured 2500 is passed as 2500000.
                activity.cameraView.setVideoBitrate(activity.streamConfig.videoBitrate * 1000);
            }
            case 1 -> {
                var build = new AlertDialog.Builder(activity);
                build.setTitle("Video Saved");
                // The message is the localized save notice followed by a space and the saved
                // file's path.
                build.setMessage(activity.getResources().getString(R.string.notification_save_video) + " " + activity.recorder.filePath);

                // With setCancelable(false), back presses and outside taps do not close the
                // dialog, so it closes only through OK (listener mode 1) or PLAY (listener mode
                // 0).
                build.setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.ok),
                                new RecordLocalClickListener(this, 1)
                        )
                        .setNegativeButton("PLAY",
                                new RecordLocalClickListener(this, 0)
                        );
                AlertDialog alertDialog = build.create();
                // Set other dialog properties
                alertDialog.setView(activity.getLayoutInflater().inflate(R.layout.thumbnail_video_layout, null));
                alertDialog.setOnShowListener(new ThumbnailShowListener(this, alertDialog));
                alertDialog.show();
            }
            case 2 -> {
                activity.progressBar.setVisibility(View.GONE);
                activity.startButton.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                // Stopping the chronometer freezes the recording time on screen until mode 0
                // resets its base.
                activity.timerChronometer.stop();
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.indicatorLayout.setVisibility(View.GONE);
                activity.videoInfoLayout.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.stopButton.setVisibility(View.GONE);
                activity.transCircleButton.setVisibility(View.VISIBLE);
                activity.messageCountText.setVisibility(View.GONE);
                activity.effectiveLayout.setVisibility(View.VISIBLE);
                activity.audioControlLayout.setVisibility(View.VISIBLE);
                activity.flashControlLayout.setVisibility(View.VISIBLE);
                activity.switchCameraLayout.setVisibility(View.VISIBLE);
                activity.rotationLayout.setVisibility(View.VISIBLE);
                activity.resolutionLayout.setVisibility(View.VISIBLE);
                activity.settingLayout.setVisibility(View.VISIBLE);
                activity.detailsLayout.setVisibility(View.GONE);
                activity.coverLayout.setVisibility(View.VISIBLE);
                // Clearing the name field means the next recording does not start with the
                // previous name.
                activity.nameInput.setText("");
            }
            default -> activity.streamSession.stopStream();
        }
    }
}
