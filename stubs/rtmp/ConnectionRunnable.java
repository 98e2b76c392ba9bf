// Stand-in for an RTMP library's connection runnable (the library can't be had): kind 0 is the connection's read
// loop, the first commit's ads.DispatchRunnable kind 7 over the connection.
package rtmp;

public final class ConnectionRunnable implements Runnable {
    public final RtmpConnection connection;
    public final int kind;

    public ConnectionRunnable(RtmpConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ads.DispatchRunnable(connection, 7).run();
    }
}
