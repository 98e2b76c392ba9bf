// Stand-in for an RTMP publishing library's connection listener (the library can't be had): the connection's outcome.
package rtmp;

public interface RtmpConnectionListener {
    void onConnectionSuccess();

    void onConnectionFailed(String reason);

    void onDisconnect();

    void onAuthError();
}
