// Stand-in for the ad SDK's loading error (an SDK piece under a short package that can't be had): its kind, the
// network's code and message; SHOW_FAILED is the one kind adapter.gam.GamFullScreenCallback reports.
package errors;

public class LoadingError {
    public static final int SHOW_FAILED = 1;

    public final int type;
    public final int code;
    public final String message;

    public LoadingError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
