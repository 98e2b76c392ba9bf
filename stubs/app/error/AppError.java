// Stand-in for the VAST ad SDK's error (an SDK piece that can't be had): a message and the SDK's error code.
package app.error;

public class AppError extends Exception {
    public int code;

    public AppError(String message) {
        super(message);
    }
}
