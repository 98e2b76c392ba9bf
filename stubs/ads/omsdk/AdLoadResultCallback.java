// Stand-in for the ad SDK's load-result callback (an SDK piece under a short package that can't be had): the base
// that io.bidmachine.AdObjectInterface extends, keeping the process callback it hands lifecycle signals to, and the
// error hook adapter.gam.GamFullScreenCallback calls, and the show-failure hook of admanager.bridge.FullScreenForwarder.
// No ad loads here, so an error has nothing to report to.
package ads.omsdk;

import errors.LoadingError;
import io.bidmachine.AdProcessCallback;

public abstract class AdLoadResultCallback {
    public final AdProcessCallback callback;

    public AdLoadResultCallback(AdProcessCallback callback) {
        this.callback = callback;
    }

    public void onError(LoadingError error) {
    }

    public void onShowFailed(ads3.AdError2 error) {
    }

    /** The MRAID hooks of app.consent.UserConsentStore's MRAID role: a failed load or show (as a throwable), an open and a pause. */
    public void onShowFailed(Throwable error) {
    }

    public void onLoadFailed(Throwable error) {
    }

    public void onOpened() {
    }

    public void onPaused() {
    }
}
