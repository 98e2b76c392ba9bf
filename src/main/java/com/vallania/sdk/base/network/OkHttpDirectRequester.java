/*
 * Sends JSON POST and plain GET requests through a shared OkHttp client on executor threads.
 * enqueueRequest creates the shared base client once, on first use, and derives a per-request
 * client that applies any positive timeouts. It builds the request with the device user agent and
 * hands an InjectTarget wrapping the parser, callback and call to an executor chosen by priority.
 * execute runs a call on the current thread, parses the response and reports to the callback only
 * while call.b.c() is false. Failures at each stage become callback errors rather than thrown
 * exceptions.
 */
package com.vallania.sdk.base.network;

import com.my.tracker.obfuscated.k3_2;
import com.vallania.sdk.base.common.campaign.EnumOrdinals;
import com.vallania.sdk.base.common.executor.ExecutorManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.metadata.MetadataManager;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.okhttp3.ConnectionPool;
import com.vallania.sdk.okhttp3.MediaType;
import com.vallania.sdk.okhttp3.OkHttpClient;
import com.vallania.sdk.okhttp3.Protocol;
import com.vallania.sdk.okhttp3.RealCall;
import com.vallania.sdk.okhttp3.Request;
import com.vallania.sdk.okhttp3.RequestBody;
import com.vallania.sdk.okhttp3.Response;

import java.io.IOException;
import java.util.Collections;

import ads.mediation.PreferenceValueProvider;
import strings.Messages;

public abstract class OkHttpDirectRequester {

    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.b("application/json; charset=utf-8");

    /**
     * Created on first use under double-checked locking; volatile so other threads see the fully
     * built client. It stays null if creation failed, and creation is retried on the next request.
     */
    public static volatile OkHttpClient baseClient;

    /**
     * Sends a GET with no body. A null timeouts object gives 0 for each timeout, which leaves the
     * base client's values in place.
     */
    public static void get(
            String url,
            OrientationProperties timeouts,
            int priority,
            AnimationStartAction listener) {
        enqueueRequest(url, "GET", null,
                timeouts != null ? (int) timeouts.connectTimeout : 0,
                timeouts != null ? (int) timeouts.readTimeout : 0,
                timeouts != null ? (int) timeouts.writeTimeout : 0,
                priority, new k3_2(14), new ComponentEntryPoint(listener));
    }

    /**
     * Posts JSON at priority 4, parsing with a PreferenceValueProvider built from the tag and
     * reporting through a Platform that wraps the callback and the tag.
     */
    public static void post(
            String url,
            String jsonBody,
            OrientationProperties timeouts,
            String tag,
            ResultCallback callback) {
        postJson(url, jsonBody, timeouts, 4, new PreferenceValueProvider(tag, 2), new Platform(callback, tag));
    }

    /**
     * Returns the call, or null when no base client could be created; timeouts are handled as in
     * get.
     */
    public static RealCall postJson(
            String url,
            String jsonBody,
            OrientationProperties timeouts,
            int priority,
            DrawingView parser,
            ResponseCallback callback) {
        return enqueueRequest(url, "POST", jsonBody,
                timeouts != null ? (int) timeouts.connectTimeout : 0,
                timeouts != null ? (int) timeouts.readTimeout : 0,
                timeouts != null ? (int) timeouts.writeTimeout : 0,
                priority, parser, callback);
    }

    // Returns the status code, or throws when it is outside 2xx.
    public static Integer ensureSuccess(String tag, Response response) throws IOException {
        int code = response.c;
        if (code < 200 || code > 299) {
            throw new IOException(Messages.join(code, tag, " unexpected response code "));
        }
        return code;
    }

    // Returns the status code, or throws when it is outside 2xx.
    public static Integer requireSuccess(String tag, Response response) throws IOException {
        int code = response.c;
        // Both bounds are inclusive, so 200 and 299 are returned while 199 and 300 throw.
        if (code < 200 || code > 299) {
            throw new IOException(Messages.join(code, tag, " unexpected response code "));
        }
        return code;
    }

    /**
     * Returns the call even when scheduling failed, in which case the callback has already
     * received an error. It returns null only when the base client is unavailable.
     */
    public static RealCall enqueueRequest(
            String url,
            String method,
            String jsonBody,
            int connectMs,
            int readMs,
            int writeMs,
            int priority,
            DrawingView parser,
            ResponseCallback callback) {
        // The unlocked check keeps the usual path free of locking, and the second check inside the
        // lock stops two threads from both building a client.
        if (baseClient == null) {
            synchronized (OkHttpDirectRequester.class) {
                if (baseClient == null) {
                    try {
                        baseClient = createBaseClient();
                    } catch (Throwable t) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                                "OkHttpDirectRequester getBaseClient failed", t);
                    }
                }
            }
        }
        // Reads the volatile field once, so the null check and the later use see the same client.
        OkHttpClient baseClient = OkHttpDirectRequester.baseClient;
        if (baseClient == null) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "OkHttpDirectRequester baseClient unavailable, fail fast");
            IOException error = new IOException("OkHttp baseClient unavailable");
            try {
                callback.onError(error);
            } catch (Throwable t) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester onError callback threw", t);
            }
            return null;
        }

        // Each request gets its own client built from the base client; only positive timeouts are
        // set, so 0 keeps the base value.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(baseClient);
        if (connectMs > 0) {
            clientBuilder.u = com.vallania.sdk.okhttp3.internal.d_2.a(connectMs);
        }
        if (readMs > 0) {
            clientBuilder.v = com.vallania.sdk.okhttp3.internal.d_2.a(readMs);
        }
        if (writeMs > 0) {
            clientBuilder.w = com.vallania.sdk.okhttp3.internal.d_2.a(writeMs);
        }
        OkHttpClient client = new OkHttpClient(clientBuilder);

        Request.Builder requestBuilder = new Request.Builder()
                .a(url);
        requestBuilder.a("User-Agent", MetadataManager.instance.device.userAgent);

        // The comparison ignores case, and any other method, including null, is sent as GET.
        if ("POST".equalsIgnoreCase(method)) {
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
                    jsonBody == null ? "" : jsonBody);
            requestBuilder.a("POST", body);
        } else {
            requestBuilder.a("GET", (RequestBody) null);
        }

        RealCall call = RealCall.a(client, requestBuilder.a());

        InjectTarget request = new InjectTarget(parser, callback, call);

        // Hands the call to the executor chosen by the priority.
        boolean scheduled = false;
        try {
            // The priority is mapped through EnumOrdinals.ordinal: 0 goes to the core request
            // executor, 1 to the tracker, 2 to the priority tracker and 3 to IO. Any other ordinal
            // matches no branch, so scheduled stays false and the callback gets an error.
            boolean thp = EnumOrdinals.ordinal(priority) == 0;
            boolean lp = EnumOrdinals.ordinal(priority) == 1;
            boolean med = EnumOrdinals.ordinal(priority) == 2;
            boolean io = EnumOrdinals.ordinal(priority) == 3;
            if (thp) {
                ExecutorManager.executeCoreReq(request);
                scheduled = true;
            } else if (lp) {
                ExecutorManager.executeTracker(request);
                scheduled = true;
            } else if (med) {
                ExecutorManager.executePriorityTracker(request);
                scheduled = true;
            } else if (io) {
                // Only the IO executor reports whether it accepted the task; the other branches
                // count as scheduled once their call returns without throwing.
                scheduled = ExecutorManager.executeIO(request);
            }
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "OkHttpDirectRequester submit to MatExecutor failed", t);
            scheduled = false;
        }

        // The error reaches the callback synchronously on the calling thread.
        if (!scheduled) {
            IOException error = new IOException("threadPool not available");
            try {
                callback.onError(error);
            } catch (Throwable t) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester onError callback threw", t);
            }
        }
        return call;
    }

    /**
     * Reports at most one outcome to the callback, and none when call.b.c() is true; exceptions
     * thrown by the callback itself are logged, not propagated.
     */
    public static void execute(DrawingView parser, ResponseCallback callback, RealCall call) {
        Object result;
        try {
            // try-with-resources closes the response after parsing, so the parser must read
            // everything it needs before it returns.
            try (Response response = call.a()) {
                result = parser.parse(response);
            }
        } catch (Throwable throwable) {
            // CreateStarted and IOException are treated as expected and not logged; any other
            // throwable is logged before it is reported.
            if (!(throwable instanceof CreateStarted) && !(throwable instanceof IOException)) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,  "OkHttpDirectRequester unexpected error during request/parse", throwable);
            }
            if (!call.b.c()) {
                try {
                    callback.onError(throwable);
                } catch (Throwable t) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,  "OkHttpDirectRequester onError callback threw", t);
                }
            }
            return;
        }

        if (!call.b.c()) {
            try {
                callback.onSuccess(result);
            } catch (Throwable t) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,  "OkHttpDirectRequester onSuccess callback threw", t);
            }
        }
    }

    public static OkHttpClient createBaseClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.f = new k3_2(13);

        // Unless protocolMode is 1, the client is limited to HTTP/1.1; with 1, the builder's
        // default protocols stay.
        if (SettingsHolder.settings.config.protocolMode != 1) {
            builder.a(Collections.singletonList(Protocol.HTTP_1_1));
        }

        try {
            // Out-of-range values fall back to defaults: maxIdleConnections must be 1 to 100 or
            // becomes 5, and keepAliveSeconds must be 10 to 900 or becomes 300. For example,
            // keepAliveSeconds 5 gives 300, while 60 is kept.
            int maxIdle = (SettingsHolder.settings.config != null
                    && SettingsHolder.settings.config.maxIdleConnections >= 1
                    && SettingsHolder.settings.config.maxIdleConnections <= 100)
                    ? SettingsHolder.settings.config.maxIdleConnections : 5;
            int keepAliveDuration = (SettingsHolder.settings.config != null
                    && SettingsHolder.settings.config.keepAliveSeconds >= 10
                    && SettingsHolder.settings.config.keepAliveSeconds <= 900)
                    ? SettingsHolder.settings.config.keepAliveSeconds : 300;
            builder.p = new ConnectionPool(maxIdle, (long) keepAliveDuration);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                "OkHttpDirectRequester ConnectionPool applied: maxIdle=" + maxIdle + ", keepAlive=" + keepAliveDuration + "s");
        } catch (Throwable t) {
            // If the pool cannot be applied, the builder keeps its default pool and the client is
            // still built.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "OkHttpDirectRequester failed to apply ConnectionPool, fallback to default", t);
        }

        return new OkHttpClient(builder);
    }

    /**
     * Looks up a value for the host of the call's request through GarvaVexHeader. Any exception,
     * such as a ClassCastException for a call that is not a RealCall, returns p_2.a instead.
     */
    public static com.vallania.sdk.okhttp3.p_2 resolveConnection(com.vallania.sdk.okhttp3.d_2 call) {
        try {
            String host = ((RealCall) call).c.a_4.h;
            return GarvaVexHeader.getInstance().listenerFor(host);
        } catch (Exception e) {
            return com.vallania.sdk.okhttp3.p_2.a;
        }
    }

    /**
     * Picks the most specific text available, in this order: the throwable's own message, then the
     * cause's class name with its message, then the cause's class name alone, then the tag plus "
     * request failed". Example: an IOException without a message whose cause is a
     * SocketTimeoutException with message "timeout" gives "SocketTimeoutException: timeout".
     */
    public static String describeError(String tag, Throwable throwable) {
        String message = throwable.getMessage();
        if (message != null && !message.isEmpty()) {
            return message;
        }
        Throwable cause = throwable.getCause();
        if (cause != null) {
            String causeMessage = cause.getMessage();
            if (causeMessage != null && !causeMessage.isEmpty()) {
                return cause.getClass().getSimpleName() + ": " + causeMessage;
            }
            return cause.getClass().getSimpleName();
        }
        return tag.concat(" request failed");
    }
}
