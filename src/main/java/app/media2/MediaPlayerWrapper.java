/*
 * Adapts an Android MediaPlayer to the BasePlayer contract and shows its video through a
 * VideoTextureView. The constructor wires prepared, error, seek-complete and completion listeners
 * that call back into this wrapper, and hands the same MediaPlayer to the view. Control and query
 * methods delegate straight to the MediaPlayer, while volume is cached locally. A source goes
 * through setDataSource and then prepare before playback, and release tears down the ticker,
 * surface and player.
 */
package app.media2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import app.live.callbacks.StreamCallbacks;
import playback.BasePlayer;
import playback.ProgressTicker;
import player.callbacks.CompletionListener;
import player.callbacks.ErrorListener;
import tasks.Cancellable;
import threading.MainThread;

public final class MediaPlayerWrapper extends BasePlayer {
    public final Context context;
    public final MediaPlayer mediaPlayer;
    public final VideoTextureView videoView;
    /**
     * Last volume passed to setVolume, starting at full volume 1.0; getVolume() returns this
     * cached value rather than asking the player.
     */
    public float getVolume = 1.0f;

    public MediaPlayerWrapper(Context context) {
        // Only the application context is kept, for setDataSource; the view below is still built
        // from the passed context.
        this.context = context.getApplicationContext();
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        // Each listener holds this wrapper and forwards the player's events to it; preparation and
        // seeks finish asynchronously through these.
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this, 2));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this, 2));
        VideoTextureView videoView = new VideoTextureView(context);
        videoView.setListener(new StreamCallbacks(this));
        videoView.setMediaPlayer(mediaPlayer);
        this.videoView = videoView;
    }

    @Override // playback.BasePlayer
    public final void pausePlayer() {
        this.mediaPlayer.pause();
    }

    @Override // playback.BasePlayer
    public final void pausePlayback() {
        // onPaused runs only after pause returns, so a pause that throws skips it.
        pausePlayer();
        onPaused();
    }

    @Override // playback.BasePlayer
    public final void resumePlayback() {
        startPlayer();
        onResumed();
    }

    @Override // playback.BasePlayer
    public final void release() {
        // The ticker is stopped before the player is torn down: its running flag is cleared, it is
        // cancelled when it is Cancellable, and its posts are removed from the main-thread
        // handler; a failing cancel is swallowed so release continues.
        this.currentItem = null;
        ProgressTicker progressTicker = this.progressTicker;
        progressTicker.running.set(false);
        try {
            if ((Object) progressTicker instanceof Cancellable) {
                ((Cancellable) (Object) progressTicker).cancel(true);
            }
        } catch (Throwable unused) {
        }
        MainThread.handler.removeCallbacks(progressTicker);
        VideoTextureView videoView = this.videoView;
        try {
            // The surface is detached from the player before it is released, and errors from
            // setSurface are ignored so teardown still proceeds.
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
        } catch (Throwable unused) {
        }
        Surface surface = videoView.surface;
        if (surface != null) {
            surface.release();
        }
        videoView.surface = null;
        videoView.mediaPlayer = null;
        videoView.textureView.setSurfaceTextureListener(null);
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        // reset returns the player to idle before release; this wrapper must not be used
        // afterwards.
        mediaPlayer2.reset();
        mediaPlayer2.release();
    }

    @Override // playback.BasePlayer
    public final void prepare() {
        // Returns at once; PreparedListener reports completion, and a data source must already be
        // set.
        this.mediaPlayer.prepareAsync();
    }

    @Override // playback.BasePlayer
    public final long getDuration() {
        return this.mediaPlayer.getDuration();
    }

    @Override // playback.BasePlayer
    public final long getPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    @Override // playback.BasePlayer
    public final float getVolume() {
        return this.getVolume;
    }

    @Override // playback.BasePlayer
    public final View getView() {
        return this.videoView;
    }

    @Override // playback.BasePlayer
    public final boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    @Override // playback.BasePlayer
    public final void seekTo(long position) {
        // Position is in milliseconds, narrowed to int as MediaPlayer.seekTo requires; completion
        // arrives through SeekCompleteListener.
        this.mediaPlayer.seekTo((int) position);
    }

    @Override // playback.BasePlayer
    public final void startPlayer() {
        this.mediaPlayer.start();
    }

    @Override // playback.BasePlayer
    public final void stopPlayer() {
        this.mediaPlayer.stop();
    }

    @Override // playback.BasePlayer
    public final void applyVolume(float volume) {
        // The same volume is applied to both left and right channels.
        this.mediaPlayer.setVolume(volume, volume);
    }

    @Override // playback.BasePlayer
    public final void setVolume(float volume) {
        // Caches the value for getVolume, applies it to the player, then notifies BasePlayer.
        this.getVolume = volume;
        applyVolume(volume);
        notifyVolume(volume);
    }

    @Override // playback.BasePlayer
    public final void setDataSource(Uri uri) {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            // reset returns the player to idle from any state, which setDataSource requires;
            // checked exceptions from either call are rethrown unchecked.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.context, uri);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
