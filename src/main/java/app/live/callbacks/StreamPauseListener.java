package app.live.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;

import player.state.PlaybackListener;
import player.state.StreamStatus;

/**
 * The YouTube camera screen's pause (the pause role, kind 14, of the merged
 * app.live.dialog.SwitchingListener): once the session reports idle (0), the main thread shows the
 * start button again and the next start continues the same broadcast, which stays open on YouTube.
 */
public final class StreamPauseListener implements PlaybackListener {
    public final YoutubeStreamActivity activity;

    public StreamPauseListener(YoutubeStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StreamStatus status) {
        if (status.getState() == 0) {
            new Handler(Looper.getMainLooper()).post(this::showResume);
        }
    }

    @Override
    public void onStateReset(StreamStatus status) {
    }

    private void showResume() {
        activity.resumeExistingBroadcast = true;
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.startButton.setVisibility(View.VISIBLE);
    }
}
