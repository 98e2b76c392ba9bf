// Stand-in for an MRAID ad SDK's ad view (an ad SDK that can't be had): its bridge and the state its load and ready
// steps (ads.DispatchRunnable kinds 15 and 16) read. No ad page loads: loadUrl only remembers the address.
package app.ui.touch;

import java.util.concurrent.atomic.AtomicBoolean;

public class MraidView {
    public final MraidBridge bridge = new MraidBridge();
    public MraidBridge.Config mraidConfig = new MraidBridge.Config();
    public int flags;
    public String contentUrl;
    /** The script event waiting for the page to be ready. */
    public String pendingEvent;
    /** An address to load once nothing else loads. */
    public String pendingUrl;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public String loadedUrl;

    /** The scripts it was asked to evaluate in its page, in order (no page runs them here). */
    public final java.util.List<String> evaluated = new java.util.ArrayList<>();

    public void evaluate(String script) {
        evaluated.add(script);
    }

    public void loadUrl(String url) {
        loadedUrl = url;
        pendingUrl = null;
    }
}
