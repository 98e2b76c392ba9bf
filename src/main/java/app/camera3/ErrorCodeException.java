package app.camera3;

/**
 * Unchecked exception carrying an int code, with an optional cause.
 */
public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException(Exception exc, int i) {
        super(exc);
        this.code = i;
    }

    public ErrorCodeException(int i) {
        this.code = i;
    }
}
