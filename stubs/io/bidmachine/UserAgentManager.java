// Stand-in for the BidMachine SDK's user agent holder (the SDK can't be had): the system web view's
// user agent, else the JVM's http.agent.
package io.bidmachine;

import android.content.Context;
import android.webkit.WebSettings;

public final class UserAgentManager {
    private UserAgentManager() {
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }
}
