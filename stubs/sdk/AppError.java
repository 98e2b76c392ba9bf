// Stand-in for an ad SDK's error type, whose own class no registry serves: a message and the numeric code
// image.SignalProcessor sets on it.
package sdk;

public class AppError extends Exception {
    public int code;

    public AppError(String message) {
        super(message);
    }
}
