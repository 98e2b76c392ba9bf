package app.streaming;

/**
 * Callback interface for receiving status updates.
 */
public interface StatusListener {

    /**
     * Called when the status changes.
     */
    void onStatusChanged(String status, boolean mode);

    /**
     * Called with a message.
     */
    void onMessage(String message);
}
