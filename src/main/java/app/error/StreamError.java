package app.error;

/**
 * An error of a stream: its domain ("WZPlatformError", "WZStreamingError", "APPSDKError", ...),
 * a code, a second code for its kind, a message and the exception behind it. Copies share the
 * exception.
 */
public class StreamError {
    public static final Companion Companion = new Companion();

    /** Domain of an error built from a message or an exception alone. */
    public static final String DEFAULT = "WZPlatformError";

    public final String domain;
    public final int code;
    public final int kind;
    public final String message;
    public final Throwable exception;

    public StreamError(int code, int kind, String domain, Throwable exception) {
        this.code = code;
        this.kind = kind;
        this.domain = domain;
        this.exception = exception;
        this.message = exception != null ? exception.getMessage() : null;
    }

    public StreamError(String domain, int code) {
        this.domain = domain;
        this.code = code;
        this.kind = 0;
        this.message = null;
        this.exception = null;
    }

    public StreamError(String message) {
        this.domain = DEFAULT;
        this.code = 0;
        this.kind = 0;
        this.message = message;
        this.exception = null;
    }

    public StreamError(Throwable exception) {
        this(0, 0, DEFAULT, exception);
    }

    public StreamError(StreamError other) {
        this.domain = other.domain;
        this.code = other.code;
        this.kind = other.kind;
        this.message = other.message;
        this.exception = other.exception;
    }

    /** The error's description, under the name the YouTube screen live logs it by. */
    public final String getDetail() {
        return message;
    }

    @Override
    public String toString() {
        return domain + " " + code + (message != null ? ": " + message : "");
    }

    /** Holder of the class-level members, as callers reach it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
