// Stand-in for a second ad SDK's VAST error (errors.ErrorDetails), written nowhere: its error code.
package errors;

public class ErrorDetails {
    public final int code;

    public ErrorDetails(int code) {
        this.code = code;
    }
}
