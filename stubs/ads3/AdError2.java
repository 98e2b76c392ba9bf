// Stand-in for the BidMachine ad SDK's error value under the app's package name (the SDK can't be had): its
// kind, numeric code and message, as the io.bidmachine log messages and ads.omsdk's load timeout read them, and the
// plain error that ads.placement.PlacementRequestParameters makes from a message (io.bidmachine.AdRequestLoadTask's
// from a caught throwable), and the show failure of admanager.bridge.FullScreenForwarder.
package ads3;

public class AdError2 {
    public static final int TIMEOUT = 1;
    public static final int INTERNAL = 0;
    public static final int SHOW_FAILED = 2;

    public final int type;
    public final int code;
    public final String message;

    public AdError2(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    /** A request that found no response (app.tasks3.SwitchableRunnable kind 18). */
    public static final AdError2 REQUEST_FAILED = new AdError2(INTERNAL, 0, "Request failed");

    public static AdError2 create(String message) {
        return new AdError2(INTERNAL, 0, message);
    }

    /** The admanager.bridge adapters' show failure when no ad was loaded. */
    public static AdError2 fromMessage(String message) {
        return create(message);
    }

    /** A load failure with its message (the native ad's missing assets). */
    public static AdError2 loadError(String message) {
        return create(message);
    }

    /** A failure with the throwable behind it. */
    public static AdError2 withCause(String message, Throwable cause) {
        return fromThrowable(message, cause);
    }

    public static AdError2 fromThrowable(String message, Throwable throwable) {
        return new AdError2(INTERNAL, 0, message + ": " + throwable);
    }

    @Override
    public String toString() {
        return "(" + type + ") " + code + " - " + message;
    }
}
