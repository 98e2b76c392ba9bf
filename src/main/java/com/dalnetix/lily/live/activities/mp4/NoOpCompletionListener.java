/*
 * Completion listener that does nothing when a MediaPlayer finishes.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.media.MediaPlayer;

public final class NoOpCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }
}
