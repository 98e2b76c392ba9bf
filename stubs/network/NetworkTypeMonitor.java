// Stand-in for a media player library's network type monitor under a project name (bundled in an ad SDK, not served):
// the last network type it was told.
package network;

public class NetworkTypeMonitor {
    public int networkType;

    public void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
