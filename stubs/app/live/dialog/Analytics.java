// Stand-in for the VAST ad SDK's video ad listener (an SDK piece that can't be had): the ad it reports for and that
// ad's kind (0 a VAST state, 1 a rewarded, 2 an interstitial NextGen ad), as app.dispatch6.DispatchRunnable's kind 0
// reads them once a video ad has loaded.
package app.live.dialog;

public class Analytics {
    public final Object state;
    public final int params;

    public Analytics(Object state, int params) {
        this.state = state;
        this.params = params;
    }
}
