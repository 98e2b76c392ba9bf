// Stand-in for PubMatic OpenWrap's cache manager (the ad SDK can't be had): the user agent listener that
// app.melvibex.MultiCallback implements.
package com.pubmatic.sdk.common.cache;

public class POBCacheManager {
    public interface UserAgentListener {
        void onUserAgentReceived(String userAgent);
    }
}
