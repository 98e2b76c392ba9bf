/*
 * Relays close and skip callbacks to the held ad state object, so one instance can serve both
 * listener roles.
 */
package app.ads.nextgen;

import app.ads.rewarded.ViewModelState;

import com.verve.ng.sdk.views.c_2;
import com.verve.ng.sdk.views.d_2;

public final class CloseSkipListener implements c_2, d_2 {
    public final ViewModelState ad;

    public CloseSkipListener(ViewModelState viewModelState) {
        this.ad = viewModelState;
    }

    @Override
    public final void onClose() {
        this.ad.onCloseRequested();
    }

    @Override
    public final void onSkip() {
        this.ad.onSkipRequested();
    }
}
