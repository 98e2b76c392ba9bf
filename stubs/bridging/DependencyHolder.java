// Stand-in for the Moloco SDK's template bridge dependencies under a short package (an obfuscated SDK class that can't
// be had): the metrics recorder and the web view the bridge reports on.
package bridging;

import android.webkit.WebView;

import com.moloco.sdk.acm.recorder.MetricsRecorder;

public final class DependencyHolder {
    public final MetricsRecorder metricsRecorder;
    public final WebView webView;

    public DependencyHolder(MetricsRecorder metricsRecorder, WebView webView) {
        this.metricsRecorder = metricsRecorder;
        this.webView = webView;
    }
}
