// Stand-in for an ad SDK's queued tracking request (an SDK piece under a short package that can't be had): what
// app.dispatch6.DispatchRunnable's last kind sends and counts; app.ads.bridge.AdBridge's kind 17 (a queue of
// waiting requests) resumes or cancels their continuations.
package requests;

import java.util.Map;

public class PendingRequest {
    public String url;
    public byte[] body;
    public Map<String, String> headers;
    public int attempts;
    public int backoff;
    public kotlinx.coroutines.CancellableContinuation<kotlin.Unit> continuation;
}
