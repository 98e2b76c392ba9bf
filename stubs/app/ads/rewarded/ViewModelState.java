// Stand-in for the Verve next-gen ad SDK's full-screen ad base (the SDK can't be had): the screen the ad shows in
// (embed, the screen that built it; player, the screen that hosts its view), the ad's markup (content, which the
// interstitial reads as adResponse), the lifecycle hooks the SDK's screen calls (the rewarded and the interstitial
// NextGen ads name them differently, so both sets are here), its view set-up and event report, and the close and skip
// requests that app.ads's CloseSkipListener hands on. No next-gen ad is shown here: no screen calls the hooks, a
// request has nothing to close and a reported event goes nowhere.
package app.ads.rewarded;

import android.app.Activity;
import android.view.View;

public abstract class ViewModelState {
    public final Activity embed;
    public final Activity player;
    public final String content;
    public final String adResponse;

    public ViewModelState(Activity activity, String adId, String adData, int type, long delay, Activity host) {
        this.embed = activity;
        this.player = host;
        this.content = adData;
        this.adResponse = adData;
    }

    public void onCloseRequested() {
    }

    public void onSkipRequested() {
    }

    public void reportEvent(int event) {
    }

    // The rewarded ad's names.
    public void setupViews() {
    }

    public View createContentView() {
        return null;
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroyPlayer() {
    }

    public void detach() {
    }

    public boolean canClose() {
        return false;
    }

    // The interstitial's names.
    public void prepareAd() {
    }

    public View createAdView() {
        return null;
    }

    public void onPrepare() {
    }

    public void pauseAd() {
    }

    public void resumeAd() {
    }

    public void destroyAd() {
    }

    public void onRelease() {
    }

    public boolean isEnabled() {
        return false;
    }
}
