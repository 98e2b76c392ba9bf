/*
 * Callback that receives a connected or disconnected flag when network state changes.
 */
package app.lifecycle;

public interface NetworkStateListener {
    void onNetworkChanged(boolean isConnected);
}
