package com.dalnetix.lily.live.activities.mp4;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stores the prepared player on the activity. Type 0 resumes at the controller's position and
 * starts. Type 1 rewinds without starting (Mp4Activity rewinds its own player).
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final AppCompatActivity activity;

    public PlayerPreparedListener(AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.activity = appCompatActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                Mp4Activity2 mp4Activity2 = (Mp4Activity2) this.activity;
                mp4Activity2.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0.75f, 0.75f);
                // The position is an int (PlaybackState narrows it), so positions past Integer.MAX_VALUE ms would wrap.
                mediaPlayer.seekTo(mp4Activity2.streamController.getCurrentPosition());
                mediaPlayer.start();
                return;
            default:
                Mp4Activity2 mp4Activity22 = (Mp4Activity2) this.activity;
                mp4Activity22.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0.75f, 0.75f);
                mediaPlayer.seekTo(0);
                return;
        }
    }
}
