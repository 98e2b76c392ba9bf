package listeners;

import org.json.JSONObject;

import errors.AuthError;

/**
 * The outcome of an HttpClient2 request run by enqueue: the JSON body of a success, or the
 * AuthError of a failure.
 */
public interface AuthCallback {
    void onResponse(JSONObject response);

    void onError(AuthError error);
}
