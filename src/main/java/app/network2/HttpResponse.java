/*
 * Holds either a result object or an AuthError, and counts as success when no error is set; the
 * OkHttp Response is a separate mutable field.
 */
package app.network2;

import okhttp3.Response;

import errors.AuthError;

public final class HttpResponse {
    public final Object data;
    public final AuthError error;

    public HttpResponse(Object data) {
        this.data = data;
        error = null;
    }

    public HttpResponse(AuthError error) {
        this.data = null;
        this.error = error;
    }

    public final boolean isSuccess() {
        return error == null;
    }
    public Response response;
}
