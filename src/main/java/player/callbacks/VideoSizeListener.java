/*
 * Passes a MediaPlayer's new video size to the view group it was built for, chosen by mode. Modes
 * 0 and 1 store the width and height on an e_2 or f_2 and then call its q(). Any other mode sets
 * an aspect ratio on an AdRequestSupplier.
 */
package player.callbacks;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import app.media2.AdRequestSupplier;
import com.explorestack.iab.vast.activity.e_2;
import io.bidmachine.iab.vast.activity.f_2;
import ads2.VastLog;
import logging.IabLog;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int mode;
    public final ViewGroup container;

    public VideoSizeListener(ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.container = viewGroup;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (this.mode) {
            case 0:
                e_2 adView = (e_2) this.container;
                VastLog.debug(adView.b, "onVideoSizeChanged");
                // Width and height are stored in B and C before q() is called, so q() sees the new
                // size.
                adView.B = width;
                adView.C = height;
                adView.q();
                return;
            case 1:
                f_2 bidAdView = (f_2) this.container;
                IabLog.debug(bidAdView.b, "onVideoSizeChanged");
                // Same order as mode 0, with the f_2 fields D and E.
                bidAdView.D = width;
                bidAdView.E = height;
                bidAdView.q();
                return;
            default:
                ((AdRequestSupplier) this.container).setVideoAspectRatio((float) width / height);
                return;
        }
    }
}
