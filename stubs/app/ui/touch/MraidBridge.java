// Stand-in for an MRAID ad SDK's JavaScript bridge (an ad SDK that can't be had): the page configuration, feature
// flags, page and content it is given and the scripts it is asked to run, kept in order. No web view runs them.
package app.ui.touch;

import java.util.ArrayList;
import java.util.List;

public class MraidBridge {
    public static class Config {
        /** The ad page's address. */
        public String rawUrl;
    }

    public Config config = new Config();
    public int flags;
    public String pageUrl;
    public String contentUrl;
    public final List<String> sentScripts = new ArrayList<>();

    public void setConfig(Config config) {
        this.config = config;
    }

    public void applyFlags(int flags) {
        this.flags |= flags;
    }

    public void loadUrl(String url) {
        pageUrl = url;
    }

    public void bindContent(String url) {
        contentUrl = url;
    }

    public void send(String script) {
        if (script != null) {
            sentScripts.add(script);
        }
    }
}
