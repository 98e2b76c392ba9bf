// Stand-in for AppMetrica's id-sync request config (the SDK can't be had): what dispatch2.DispatchRunnable kind 25
// hands to the id-sync step.
package io.appmetrica.analytics.idsync.internal.model;

public class RequestConfig {
    public final String url;

    public RequestConfig(String url) {
        this.url = url;
    }
}
