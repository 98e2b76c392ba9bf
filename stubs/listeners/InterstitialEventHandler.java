// Stand-in for the MobileFuse SDK's interstitial event handler (the SDK can't be had): what
// dispatch4.DispatchTask calls on each registered listener.
package listeners;

import interstitial.InterstitialBaseEvent;

public interface InterstitialEventHandler {
    void onEvent(InterstitialBaseEvent event);
}
