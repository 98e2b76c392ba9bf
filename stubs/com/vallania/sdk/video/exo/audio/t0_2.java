// Stand-in for the Vallania SDK's ExoPlayer copy (the SDK can't be had): the audio sink's track release that
// dispatch2.DispatchRunnable kind 23 runs off the player's thread: the track is flushed and released, then the
// waiting side is let go.
package com.vallania.sdk.video.exo.audio;

import android.media.AudioTrack;

import com.vallania.sdk.video.exo.util.f_2;

public final class t0_2 {
    private t0_2() {
    }

    /** The audio sink error hook: no ad video plays, so nothing is stopped. */
    public void a(k_2 error) {
    }

    public static void a(AudioTrack audioTrack, f_2 released) {
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            released.open();
        }
    }
}
