/*
 * Forwards MediaPlayer's seek-complete event to the wrapper together with the player's current
 * position.
 */
package app.media2;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final MediaPlayerWrapper player;

    public SeekCompleteListener(MediaPlayerWrapper mediaPlayerWrapper) {
        this.player = mediaPlayerWrapper;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer it) {
        Long l;
        MediaPlayerWrapper mediaPlayerWrapper = this.player;
        try {
            // Reading the position can throw; the exception is swallowed and null is passed on
            // instead.
            l = Long.valueOf(mediaPlayerWrapper.getPosition());
        } catch (Exception unused) {
            l = null;
        }
        mediaPlayerWrapper.onSeekCompleted(l);
    }
}
