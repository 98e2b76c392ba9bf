/*
 * Forwards MediaPlayer's prepared event: it starts an asynchronous seek to position 1 and then
 * calls the wrapper's onPrepared without waiting for that seek.
 */
package app.media2;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerWrapper player;

    public PreparedListener(MediaPlayerWrapper mediaPlayerWrapper) {
        this.player = mediaPlayerWrapper;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer it) {
        it.seekTo(1);
        this.player.onPrepared();
    }
}
