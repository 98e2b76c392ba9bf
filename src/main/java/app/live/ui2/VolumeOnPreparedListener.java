/*
 * Starts a MediaPlayer once it is prepared, first setting both stereo channels to the owner's
 * volume as read at that moment.
 */
package app.live.ui2;

import android.media.MediaPlayer;

public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;
    public final MusicPreviewPlayer owner;

    public VolumeOnPreparedListener(MediaPlayer player, MusicPreviewPlayer owner) {
        this.player = player;
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Apply the owner's current volume before starting playback
        float v = this.owner.volume;
        // The held player is used rather than the mp argument passed to onPrepared.
        this.player.setVolume(v, v);
        this.player.start();
    }
}
