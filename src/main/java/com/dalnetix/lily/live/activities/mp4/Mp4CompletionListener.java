/*
 * Receives the end of playback for an Mp4Activity's MediaPlayer; its only action is getClass on
 * the activity, which throws if the reference is null.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.media.MediaPlayer;

public final class Mp4CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Mp4Activity activity;

    public Mp4CompletionListener(Mp4Activity mp4Activity) {
        this.activity = mp4Activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.getClass();
    }
}
