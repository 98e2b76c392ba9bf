// Stand-in for a VAST/MRAID SDK's error value (an ad SDK that can't be had): a code and a message.
package vasterror;

public class VastError {
    public final int code;
    public final String message;

    public VastError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
