package errors;

import okhttp3.Response;

/**
 * The failure of an HttpClient2 request: a status of 400 or more (errorCode is the status,
 * errorBody the server's text), a connection failure (errorCode 0, errorDetail "connectionError")
 * or a body that could not be parsed (errorDetail "parseError").
 */
public class AuthError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    public String errorBody;
    public int errorCode;
    public String errorDetail;
    public Response response;

    public AuthError() {
    }

    public AuthError(String message) {
        super(message);
    }

    public AuthError(Throwable cause) {
        super(cause);
    }

    public AuthError(Response response) {
        this.response = response;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message != null) {
            return message;
        }
        // A server error carries no exception text: its body, or else its detail, stands for it.
        return errorBody != null ? errorBody : errorDetail;
    }
}
