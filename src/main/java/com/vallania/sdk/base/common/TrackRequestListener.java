/*
 * Handles the outcome of one tracking-URL request. On failure it logs and, when reportEnabled is
 * set, reports the attempt; it then either schedules CardHolder.retryTrack after a backoff delay
 * or records a final failure through CardHolder.reportFailure. On success it may report, saves a
 * successful TrackResult, stores an expiry ttlSeconds ahead, marks the URL tracked and drops it
 * from pendingTracks. Each scheduled retry passes retryCount + 1, and no retry is scheduled once
 * retryCount reaches maxRetries.
 */
package com.vallania.sdk.base.common;

import android.os.SystemClock;

import com.maticoo.sdk.ad.video.ExceptionMessageBuilder;
import com.vallania.sdk.base.common.executor.ExecutorManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.TrackResult;
import com.vallania.sdk.base.network.MaticooRequest;
import com.vallania.sdk.base.network.RetryBackoff;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.base.network.volley.toolbox.e_2;
import com.vallania.sdk.flow.context.ComponentContext;
import com.vallania.sdk.track.TrackReporter;
import com.vallania.sdk.track.api.TrackResponse;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import textutil.StringFormatter;

public final class TrackRequestListener implements MaticooRequest.Listener {
    public final String trackUrl;
    public final int ttlSeconds;
    public final boolean reportEnabled;
    public final String payload;
    public final ComponentContext flowContext;
    public final int retryCount;
    public final String adId;
    public final int maxRetries;
    /**
     * Subtracted from SystemClock.elapsedRealtime() to give the duration sent with each report, so
     * it must come from that same clock.
     */
    public final long startRealtimeMs;
    public final String trackId;

    public TrackRequestListener(boolean reportEnabled, ComponentContext flowContext, String trackUrl, int retryCount, String trackId, long startRealtimeMs, String adId, int ttlSeconds, int maxRetries, String payload) {
        this.reportEnabled = reportEnabled;
        this.flowContext = flowContext;
        this.trackUrl = trackUrl;
        this.retryCount = retryCount;
        this.trackId = trackId;
        this.startRealtimeMs = startRealtimeMs;
        this.adId = adId;
        this.ttlSeconds = ttlSeconds;
        this.maxRetries = maxRetries;
        this.payload = payload;
    }

    @Override // com.vallania.sdk.base.network.MaticooRequest.Listener
    public final void onErrorResponse(VolleyError volleyError) {
        // This fallback text is used in the log line, the report and the failure record alike.
        String str = volleyError != null && volleyError.getMessage() != null ? volleyError.getMessage() : "unknown error";
        VallaniaLog.AdLogEvent adLogEvent = VallaniaLog.AdLogEvent.CUSTOM;
        StringBuilder builder = new StringBuilder("TrackHandler, start Resolved trackUrl:  ");
        StringFormatter.appendAll(builder, this.trackUrl, " failed message = ", str, ", retryCount=");
        VallaniaLog.log(adLogEvent, builder.append(this.retryCount).toString());
        try {
            // Uses -1 when there is no error object; the retry test below treats -1 as retryable.
            int statusCode = volleyError != null ? volleyError.a() : -1;
            if (this.reportEnabled) {
                TrackReporter.report(this.flowContext, this.trackUrl, this.retryCount, this.trackId, false, statusCode, str, SystemClock.elapsedRealtime() - this.startRealtimeMs);
            }
            // unknown status, 5xx, 408 and 429 are worth retrying
            boolean isTransientHttpStatus = statusCode == -1
                    || (statusCode >= 500 && statusCode < 600) || statusCode == 408 || statusCode == 429;
            // With maxRetries 3, attempts with retryCount 0, 1 and 2 may retry, and attempt 3 goes
            // straight to reportFailure.
            boolean z = this.retryCount < this.maxRetries;
            if (isTransientHttpStatus && z) {
                int nextRequest = this.retryCount + 1;
                long durationMs;
                // With a known status and volleyError.a set, RetryBackoff derives the delay from
                // the next attempt number and volleyError.a.c; otherwise the local formula below
                // applies.
                if (statusCode != -1 && volleyError != null && volleyError.a != null) {
                    durationMs = RetryBackoff.computeDelayMs(nextRequest, volleyError.a.c);
                } else {
                    // exponential backoff capped at 10s, plus up to 20% jitter
                    long base = Math.min((long) (Math.pow(2.0, this.retryCount) * 1000.0), 10000L);
                    // Example: retryCount 2 gives base 4000 ms and a delay in [4000, 4800); from
                    // retryCount 4 on, 16000 is capped to 10000 and the delay falls in [10000,
                    // 12000).
                    durationMs = base + (long) (RetryBackoff.random.nextDouble() * (base * 0.2));
                }
                VallaniaLog.log(adLogEvent, "TrackHandler, schedule retry url : " + this.trackUrl + " Next attempt=" + nextRequest + "/" + this.maxRetries + ", delayMs=" + durationMs + " statusCode:" + statusCode);
                // Only the attempt number changes; every other request parameter is passed to
                // CardHolder.retryTrack unchanged.
                Runnable runnable = () -> CardHolder.retryTrack(this.trackUrl, this.adId, this.payload, this.ttlSeconds, nextRequest, this.maxRetries, this.reportEnabled, this.flowContext);
                try {
                    ExecutorManager.getScheduler().schedule(runnable, durationMs, TimeUnit.MILLISECONDS);
                } catch (Throwable t) {
                    // A scheduling error is only logged; the return below still skips
                    // reportFailure.
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "schedule(Track-Retry) error", t);
                }
                return;
            }
            // Reached for statuses outside the retryable set, such as 404, or once retryCount has
            // reached maxRetries.
            CardHolder.reportFailure(this.trackUrl, this.adId, str, statusCode, this.retryCount);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, StringFormatter.appendErrorMessage(e, new StringBuilder("    >> [TrackHandler] makeTrackingHttpRequest onErrorResponse call back Failed: ")));
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            // An exception while handling the error is recorded with status -1 and its message, or
            // an empty string if it has none.
            CardHolder.reportFailure(this.trackUrl, this.adId, message, -1, this.retryCount);
        }
    }

    @Override // com.vallania.sdk.base.network.MaticooRequest.Listener
    public final void onSuccessResponse(Object obj) {
        TrackResponse response = (TrackResponse) obj;
        try {
            if (this.reportEnabled) {
                TrackReporter.report(this.flowContext, this.trackUrl, this.retryCount, this.trackId, true, -1, null, SystemClock.elapsedRealtime() - this.startRealtimeMs);
            }
            String str = this.trackUrl;
            CardHolder.saveResult(str, new TrackResult(true, str, "", false, this.retryCount, this.adId));
            Object[] objArr = new Object[1];
            StringBuilder sb = new StringBuilder("TrackHandler, start Resolved Url, success, time = ");
            // Multiplying by 1000L does the arithmetic in long, so large TTLs don't overflow int;
            // ttlSeconds 3600 gives the current time plus 3,600,000 ms, an absolute wall-clock
            // expiry.
            long currentTimeMillis = this.ttlSeconds * 1000L + System.currentTimeMillis();
            sb.append(e_2.a(new Date(currentTimeMillis)));
            objArr[0] = sb.toString();
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, objArr);
            CardHolder.setExpiry(this.trackUrl, currentTimeMillis);
            CardHolder.markTracked(this.trackUrl);
            // Removal from pendingTracks comes last, so if any earlier step throws, the URL stays
            // pending and the catch records a failure instead.
            CardHolder.pendingTracks.remove(this.trackUrl);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ExceptionMessageBuilder.build("    >> [TrackHandler] makeTrackingHttpRequest onSuccessResponse call back Failed: ", e));
            String message = e.getMessage();
            // The message falls back to a fixed text when the exception carries none.
            CardHolder.reportFailure(this.trackUrl, this.adId, message == null ? "onSuccessResponse exception" : message, -1, this.retryCount);
        }
    }
}
