// Stand-in for a media player library's network callback under a project name (bundled in an ad SDK, not served): on
// Android 12+ a mobile network's 5G kind is read from the telephony display info; without that
// callback here, the monitor is told plain 4G (5).
package network;

import android.content.Context;

public final class TabsProvider {
    private TabsProvider() {
    }

    public static void networkChangePollingCallback(Context context, NetworkTypeMonitor monitor) {
        monitor.updateNetworkType(5);
    }
}
