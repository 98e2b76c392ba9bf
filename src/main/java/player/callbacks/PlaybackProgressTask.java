/*
 * A Runnable posted on an e_2 view that does one of two jobs, chosen by mode. Mode 0 calls q() on
 * the view only when z() returns true. Any other mode samples the view's player o while it is
 * playing. It feeds duration, position and percent played to the Q, R and V trackers, then posts
 * itself on the view again.
 */
package player.callbacks;

import com.explorestack.iab.vast.activity.e_2;

import ads2.VastLog;

public final class PlaybackProgressTask implements Runnable {
    public final int mode;
    public final e_2 activity;

    public PlaybackProgressTask(e_2 adView, int mode) {
        this.mode = mode;
        this.activity = adView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                e_2 adView = this.activity;
                if (adView.z()) {
                    adView.q();
                    return;
                }
                return;
            default:
                // Reports playback progress and reschedules itself every 16 ms
                e_2 adView2 = this.activity;
                String tag = adView2.b;
                try {
                    if (adView2.z() && adView2.o.isPlaying()) {
                        int duration = adView2.o.getDuration();
                        int currentPosition = adView2.o.getCurrentPosition();
                        // A position of 0 is skipped, so nothing is reported before playback has
                        // moved.
                        if (currentPosition > 0) {
                            // Percent of the duration played: 7500 ms of 15000 ms gives 50.0.
                            float f = (currentPosition * 100.0f) / duration;
                            adView2.Q.c(duration, currentPosition, f);
                            adView2.R.c(duration, currentPosition, f);
                            adView2.V.c(duration, currentPosition, f);
                            // A value above 105 means the position has run past the reported
                            // duration. This is logged as a hang and handed to e_2.t, the same
                            // handler the completion listener calls in mode 0.
                            if (f > 105.0f) {
                                VastLog.error(tag, "Playback tracking: video hang detected");
                                e_2.t(adView2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, so one failed sample does not stop the loop.
                    VastLog.error(tag, "Playback tracking exception: %s", e.getMessage());
                }
                // The task posts itself again after an exception or while the player is not
                // playing, so sampling continues for as long as the view runs posted tasks.
                adView2.postDelayed(this, 16L);
                return;
        }
    }
}
