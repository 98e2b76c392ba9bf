// Stand-in for an ad SDK's ad view error value (an ad SDK that can't be had): a code and a message.
package adviewerror;

public class AdViewError {
    public final int code;
    public final String message;

    public AdViewError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
