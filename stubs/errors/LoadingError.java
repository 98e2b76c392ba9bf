// Stand-in for the ad SDK's loading error (an SDK piece under a short package that can't be had): its kind, the
// network's code and message; SHOW_FAILED is the kind adapter.gam.GamFullScreenCallback reports, INTERNAL the one
// the GAM ads report when shown before a load, LOAD_ERROR a network's failed load.
package errors;

public class LoadingError {
    public static final int INTERNAL = 0;
    public static final int LOAD_ERROR = 2;
    public static final int SHOW_FAILED = 1;

    public final int type;
    public final int code;
    public final String message;

    public LoadingError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    /** An internal error with only a message. */
    public static LoadingError fromMessage(String message) {
        return new LoadingError(INTERNAL, 0, message);
    }
}
