// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.UnstableApi;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stands in for media3-transformer's CompositionPlayer (the module is not served by the registry
 * this build uses): a player of a composition that renders nothing; it keeps its play/pause state
 * and position so that the screen around it behaves as with the real one.
 */
@UnstableApi
public final class CompositionPlayer extends SimpleBasePlayer {
    private Composition composition;
    private boolean playWhenReady;
    private long positionMs;
    private float volume = 1f;
    private final int playbackState = Player.STATE_IDLE;

    private CompositionPlayer(Looper looper) {
        super(looper);
    }

    public void setComposition(Composition composition) {
        this.composition = composition;
    }

    @Override
    protected State getState() {
        return new State.Builder()
                .setAvailableCommands(new Commands.Builder().addAll(COMMAND_PLAY_PAUSE, COMMAND_PREPARE,
                        COMMAND_RELEASE, COMMAND_SET_VOLUME, COMMAND_GET_VOLUME,
                        COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM).build())
                .setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlaybackState(playbackState)
                .setVolume(volume)
                .setContentPositionMs(positionMs)
                .build();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        // Nothing is decoded, so the player stays idle (a READY state needs a playlist).
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        this.positionMs = Math.max(0L, positionMs);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetVolume(float volume) {
        this.volume = volume;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        return Futures.immediateVoidFuture();
    }

    /** The last frame processing error reported (G: R8's name for the error hand-over), with its error code. */
    public Exception lastError;
    public int lastErrorCode;

    public static void G(CompositionPlayer player, String message, Exception cause, int errorCode) {
        player.lastError = new Exception(message, cause);
        player.lastErrorCode = errorCode;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public CompositionPlayer build() {
            return new CompositionPlayer(Looper.getMainLooper());
        }
    }
}
