// Stand-in for the MobileFuse SDK's interstitial listener list (the SDK can't be had): the listeners
// that dispatch4.DispatchTask hands an event to, one by one.
package interstitial;

import java.util.ArrayList;
import java.util.List;

public class MobileFuseInterstitialListener {
    public final List<InterstitialListener> listeners = new ArrayList<>();
}
