// Stand-in for an ad SDK's device network watcher (an internal no registry serves): keeps the network type code
// that dispatch2.DispatchRunnable kind 14 works out from the active network.
package common;

public class AdvertisingIdManager {
    public volatile int networkType;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
