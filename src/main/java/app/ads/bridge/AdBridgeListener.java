package app.ads.bridge;

/**
 * The ad the shared bridge ({@link AdBridge#getInstance()}) holds as its target: told when the
 * device's volume changes while it shows.
 */
public interface AdBridgeListener {
    void onVolumeChanged();
}
