// Stand-in for an ad SDK's VAST tracking error (tracking.TrackingError), written nowhere: its error code.
package tracking;

public class TrackingError {
    public final int code;

    public TrackingError(int code) {
        this.code = code;
    }
}
