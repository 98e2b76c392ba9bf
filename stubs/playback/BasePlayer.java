// Stand-in for the video ad player SDK's player base (the SDK can't be had): the platform-player wrapper
// app.media2.MediaPlayerWrapper builds on it. It keeps the player's state as its callbacks report it (prepared,
// paused, the last seek position, completion, the last error, the volume); no ad plays, so nothing else hears it.
package playback;

import android.net.Uri;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import app.live.callbacks.StreamCallbacks;
import ui.action.AdError2;

public abstract class BasePlayer {
    /** The item being played; cleared on release. */
    public Object currentItem;
    /** The progress poller, stopped on release. */
    public final ProgressTicker progressTicker = new ProgressTicker();
    public boolean prepared;
    public final AtomicBoolean released = new AtomicBoolean();
    /** The loading session's listener; its target is the session that hears a load error. */
    public StreamCallbacks loadListener;
    public boolean paused;
    public boolean completed;
    public Long lastSeekPosition;
    public AdError2 lastError;
    public float notifiedVolume = 1.0f;

    public abstract void pausePlayer();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void release();

    public abstract void prepare();

    public abstract long getDuration();

    public abstract long getPosition();

    public abstract float getVolume();

    public abstract View getView();

    public abstract boolean isPlaying();

    public abstract void seekTo(long position);

    public abstract void startPlayer();

    public abstract void stopPlayer();

    public abstract void applyVolume(float volume);

    public abstract void setVolume(float volume);

    public abstract void setDataSource(Uri uri);

    public void onPrepared() {
        prepared = true;
    }

    public void onSeekCompleted(Long position) {
        lastSeekPosition = position;
    }

    public void onPaused() {
        paused = true;
        progressTicker.running.set(false);
    }

    public void onResumed() {
        paused = false;
        progressTicker.running.set(true);
    }

    public void onPlaybackComplete() {
        completed = true;
        progressTicker.running.set(false);
    }

    public void handleError(AdError2 error) {
        lastError = error;
        progressTicker.running.set(false);
    }

    public void notifyVolume(float volume) {
        notifiedVolume = volume;
    }
}
