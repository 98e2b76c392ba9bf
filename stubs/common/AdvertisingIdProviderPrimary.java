// Stand-in for an ad SDK's telephony refresh (an internal no registry serves): on API 31 and above
// dispatch2.DispatchRunnable kind 14 asks it for a mobile network's type; without the SDK's telephony listener it
// keeps the code the step worked out (5).
package common;

import android.content.Context;

public final class AdvertisingIdProviderPrimary {
    private AdvertisingIdProviderPrimary() {
    }

    public static void refresh(Context context, AdvertisingIdManager manager) {
        manager.setNetworkType(5);
    }
}
