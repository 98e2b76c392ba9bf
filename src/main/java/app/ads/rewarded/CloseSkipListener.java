/*
 * Forwards the video view's close and skip callbacks to the owning ViewModelState, which decides
 * how each request is handled.
 */
package app.ads.rewarded;

public final class CloseSkipListener implements com.verve.ng.sdk.views.c_2, com.verve.ng.sdk.views.d_2 {
    public final ViewModelState owner;

    public CloseSkipListener(ViewModelState owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.onCloseRequested();
    }

    @Override
    public void onSkip() {
        owner.onSkipRequested();
    }
}
