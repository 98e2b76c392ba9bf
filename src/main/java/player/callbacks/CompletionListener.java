/*
 * Turns a MediaPlayer completion event into a call on one of three kinds of target, chosen by the
 * mode given at construction. Mode 0 treats the target as an e_2 and mode 1 as an f_2. Each of
 * these logs the event with the view's b as the log tag, then hands the view to that class's
 * static handler.
 */
package player.callbacks;

import android.media.MediaPlayer;

import app.media2.MediaPlayerWrapper;
import com.explorestack.iab.vast.activity.e_2;
import io.bidmachine.iab.vast.activity.f_2;
import ads2.VastLog;
import logging.IabLog;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Object target;

    public CompletionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                e_2 adView = (e_2) this.target;
                VastLog.debug(adView.b, "MediaPlayer - onCompletion");
                e_2.t(adView);
                return;
            case 1:
                f_2 bidAdView = (f_2) this.target;
                IabLog.debug(bidAdView.b, "MediaPlayer - onCompletion");
                f_2.w(bidAdView);
                return;
            // Any mode other than 0 or 1 casts the target to MediaPlayerWrapper, so the target
            // must match the mode or a ClassCastException is thrown.
            default:
                ((MediaPlayerWrapper) this.target).onPlaybackComplete();
                return;
        }
    }
}
