// Stand-in for the BidMachine SDK's mediation network adapter (the SDK can't be had): its network key.
package io.bidmachine;

public class NetworkAdapter {
    private final String key;

    public NetworkAdapter(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
