/*
 * Builds StreamError values for encoder failures, each pairing a category label with a numeric
 * code.
 */
package app.error;

public final class EncoderError extends StreamError {

    public EncoderError() {
        super("APPSDKError", 64);
    }

    /**
     * A type of 2 selects the streaming label; any other type selects the platform label.
     */
    public EncoderError(int errorCode, int type) {
        super(type == 2 ? "WZStreamingError" : "WZPlatformError",
              errorCode);
    }

    public EncoderError(int errorCode, Exception exception) {
        super(errorCode, 0, "WZPlatformError", exception);
    }
}
