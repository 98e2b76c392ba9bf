/*
 * Unchecked exception that carries an integer code, with or without the exception that caused it.
 */
package app.camera3;

public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException(Exception exc, int code) {
        super(exc);
        this.code = code;
    }

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
