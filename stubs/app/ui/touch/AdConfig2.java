// Stand-in for an MRAID ad SDK's ad holder (an ad SDK that can't be had): the ad view whose pending page its load step
// (ads.DispatchRunnable kind 15) loads.
package app.ui.touch;

public class AdConfig2 {
    public final MraidView mraidView;

    public AdConfig2(MraidView mraidView) {
        this.mraidView = mraidView;
    }
}
