// Stand-in for the Vungle SDK (not served on Maven Central; an ad service that can't be had): a loaded ad and its creative id (none: no ad loads here).
package com.vungle.ads;

public class BaseAd {
    public String getCreativeId() {
        return null;
    }
}
