package errors;

import com.dalnetix.lily.live.model.ErrorObject;
import com.google.gson.Gson;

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

    /** The server's error body read as its JSON error object (a multistream ban's answer: app.live.actions.LiveEndActionHandler). */
    public ErrorObject errorObject() {
        return new Gson().fromJson(errorBody, ErrorObject.class);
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
