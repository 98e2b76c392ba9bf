package app.network2;

import app.network.okhttp.HttpRequestExecutor;

import android.os.Handler;
import android.os.Looper;

import authflow.AuthListener;
import errors.AuthError;
import listeners.AuthCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import responses.JsonResponseListener;

/**
 * One HTTP request built from a request builder: an HttpRequestBuilder makes a GET, an
 * HttpRequestBuilder2 a POST or the method its code names (a JSON body when one was set, else its
 * form fields). It runs through
 * HttpRequestExecutor's client, and its outcome is an HttpResponse that holds either the parsed JSON
 * body or an AuthError.
 */
public class HttpClient2 {
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH, 6 OPTIONS (as HttpRequestExecutor reads it). */
    public int method;
    public int priority;
    public final String urlTemplate;
    public final HashMap<String, List<String>> headers = new HashMap<>();
    public final HashMap<String, List<String>> queries = new HashMap<>();
    public final HashMap<String, String> pathParams = new HashMap<>();
    public final HashMap<String, String> formData = new HashMap<>();
    public String jsonBody;
    /** The OkHttp call of the last run, kept so that it can be cancelled while it runs. */
    public Call call;
    public Type responseType;
    public int parseMode;

    public HttpClient2(HttpRequestBuilder builder) {
        this.method = 0;
        this.priority = 1;
        this.urlTemplate = builder.name;
        copyLists(builder.headers, headers);
        copyLists(builder.queries, queries);
        copyValues(builder.formFields, formData);
    }

    public HttpClient2(HttpRequestBuilder2 builder) {
        // The second builder's "priority" is its method code: 1 (POST) unless it was built with
        // another (RangeFactory's PATCH requests give 5).
        this.method = builder.priority;
        this.priority = builder.priority;
        this.urlTemplate = builder.url;
        copyLists(builder.headers, headers);
        copyLists(builder.queries, queries);
        copyValues(builder.pathParams, pathParams);
        copyValues(builder.formData, formData);
        this.jsonBody = builder.jsonBody;
    }

    @SuppressWarnings("unchecked")
    private static void copyLists(Map source, Map<String, List<String>> target) {
        for (Object entry : source.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            target.put(String.valueOf(e.getKey()), (List<String>) e.getValue());
        }
    }

    private static void copyValues(Map source, Map<String, String> target) {
        for (Object entry : source.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object value = e.getValue();
            if (value instanceof List && !((List) value).isEmpty()) {
                value = ((List) value).get(0);
            }
            target.put(String.valueOf(e.getKey()), value == null ? null : String.valueOf(value));
        }
    }

    /** The URL with each {name} replaced by its path value and the query values appended. */
    public String url() {
        String url = urlTemplate;
        for (Map.Entry<String, String> e : pathParams.entrySet()) {
            url = url.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || queries.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : queries.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** The JSON body when one was set, else the form fields (an empty form when there are none). */
    public RequestBody body() {
        if (jsonBody != null) {
            return RequestBody.create(jsonBody, MediaType.parse("application/json; charset=utf-8"));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : formData.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return form.build();
    }

    /** Runs the request on the calling thread; never throws. */
    public HttpResponse execute() {
        Response response = null;
        try {
            response = HttpRequestExecutor.execute(this);
            HttpResponse result = parseResponse(response);
            result.response = response;
            return result;
        } catch (AuthError e) {
            // Every I/O failure: no status, code 0.
            e.errorDetail = AuthError.CONNECTION_ERROR;
            e.errorCode = 0;
            return new HttpResponse(e);
        } finally {
            if (response != null && response.body() != null) {
                response.close();
            }
        }
    }

    /**
     * Runs the request on a background thread and hands the outcome to the callback on the main
     * thread: a JSON body to onResponse, any failure (or a body that is not a JSON object) to onError.
     */
    public void enqueue(final AuthCallback callback) {
        new Thread(() -> {
            final HttpResponse result = execute();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result.isSuccess() && result.data instanceof JSONObject) {
                    callback.onResponse((JSONObject) result.data);
                } else {
                    callback.onError(result.error != null ? result.error : new AuthError(AuthError.PARSE_ERROR));
                }
            });
        }).start();
    }

    /**
     * Runs the request on a background thread and tells the listener on the main thread: onSuccess
     * for any success (the body is not read, as for Twitch's 204 replies), onError for a failure.
     */
    public void execute(final AuthListener listener) {
        new Thread(() -> {
            final HttpResponse result = execute();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result.isSuccess()) {
                    listener.onSuccess();
                } else {
                    listener.onError(result.error);
                }
            });
        }).start();
    }

    /**
     * Runs the request on a background thread and hands the JSON body (null for a failure or a body
     * that is not a JSON object) to the listener on the main thread, as the viewer-count polls read it.
     */
    public void execute(final JsonResponseListener listener) {
        new Thread(() -> {
            final HttpResponse result = execute();
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.fetchViewerCount(result.isSuccess() && result.data instanceof JSONObject ? (JSONObject) result.data : null));
        }).start();
    }

    public HttpResponse executeForJSONObject() {
        return execute();
    }

    /**
     * A status of 400 or more becomes an AuthError with that code and the body's text; otherwise
     * the body is parsed as a JSON object (an empty body gives a success without data).
     */
    public HttpResponse parseResponse(Response response) {
        String text;
        try {
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            AuthError error = new AuthError(e);
            error.errorDetail = AuthError.CONNECTION_ERROR;
            return new HttpResponse(error);
        }
        if (response.code() >= 400) {
            AuthError error = new AuthError(response);
            error.errorCode = response.code();
            error.errorBody = text;
            error.errorDetail = AuthError.RESPONSE_FROM_SERVER_ERROR;
            return new HttpResponse(error);
        }
        if (text.trim().isEmpty()) {
            return new HttpResponse((Object) null);
        }
        try {
            // With a response type the body is read into that model (Gson); else as a JSON object.
            if (responseType != null) {
                return new HttpResponse((Object) new Gson().fromJson(text, responseType));
            }
            return new HttpResponse(new JSONObject(text));
        } catch (JSONException | JsonParseException e) {
            AuthError error = new AuthError(e);
            error.errorCode = response.code();
            error.errorBody = text;
            error.errorDetail = AuthError.PARSE_ERROR;
            return new HttpResponse(error);
        }
    }
}
