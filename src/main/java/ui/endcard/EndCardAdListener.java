/*
 * Receives MRAID view and expanded-ad callbacks for an EndCardView and ignores all of them except
 * mraidViewLoaded, which creates an EndCardDrawListener bound to this listener.
 */
package ui.endcard;

import mraid.ExpandedAdListener;
import mraid.MraidViewListener;
import mraid.TouchableView;

public final class EndCardAdListener implements MraidViewListener, ExpandedAdListener {
    /**
     * Set once by the constructor; EndCardView creates two of these listeners, each pointing back
     * at it.
     */
    public final EndCardView endCardView;

    public EndCardAdListener(EndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdHidden() {
    }

    @Override
    public void mraidHideCloseButton() {
    }

    @Override
    public void mraidHideSkipButton() {
    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
    }

    @Override
    public void mraidShowCloseButton() {
    }

    @Override
    public void mraidViewClose(TouchableView touchableView) {
    }

    @Override
    public void mraidViewError(TouchableView touchableView) {
    }

    @Override
    public void mraidViewExpand(TouchableView touchableView) {
    }

    @Override
    public void mraidViewLoaded(TouchableView touchableView) {
        // The new draw listener receives this instance as its adListener.
        new EndCardDrawListener(this);
    }

    @Override
    public void onExpandedAdClosed() {
    }

    @Override
    public void onReplayClicked() {
    }
}
