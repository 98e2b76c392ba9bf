// Stand-in for a media library's muxer error (a library internal under a short package that can't be had): its
// error code, wrapping the cause, as app.dispatch6.DispatchRunnable's kinds 24 and 26 report it.
package media;

public class MuxerError extends Exception {
    public final int code;

    public MuxerError(int code, int subCode, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public static MuxerError of(RuntimeException cause, int code) {
        return new MuxerError(code, 0, cause.getMessage(), cause);
    }
}
