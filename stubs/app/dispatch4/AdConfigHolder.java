// Stand-in for an MRAID ad SDK's deferred load step holder (an ad SDK that can't be had): the ad holder
// (app.ui.touch.AdConfig2) that ads.DispatchRunnable kind 15 loads the pending page of.
package app.dispatch4;

public class AdConfigHolder {
    public final Object target;

    public AdConfigHolder(Object target) {
        this.target = target;
    }
}
