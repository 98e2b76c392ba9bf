/*
 * Copies the request's log session id into the media format under "log-session-id", skipping it
 * when it equals SessionIdProvider's default id.
 */
package yads;

import android.media.metrics.LogSessionId;

import media.SessionIdProvider;

public abstract class SessionLogUtil {
    public static void copySessionId(MetricsBundle metricsBundle, SessionRequest sessionRequest) {
        LogSessionId logSessionId = sessionRequest.sessionIdHolder.logSessionId;
        if (logSessionId.equals(SessionIdProvider.getDefaultSessionId())) {
            return;
        }
        metricsBundle.mediaFormat.setString("log-session-id", logSessionId.getStringId());
    }
}
