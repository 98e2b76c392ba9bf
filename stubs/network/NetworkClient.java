// Stand-in for a video SDK's player client (an ExoPlayer copy's internal no registry serves): the client it wraps,
// whose size listener dispatch2.DispatchRunnable kind 1 tells of a new video size.
package network;

public class NetworkClient {
    public Object client;

    public NetworkClient(Object client) {
        this.client = client;
    }
}
