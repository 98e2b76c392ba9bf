// Stand-in for PubMatic OpenWrap's initializer (the ad SDK can't be had): the user agent step that
// app.melvibex.MultiCallback hands on; the SDK is never initialized here.
package com.pubmatic.sdk.common;

public final class OpenWrapSDKInitializerImpl {
    public static void b(boolean flag, OpenWrapSDKInitializer.Listener listener, String userAgent) {
    }
}
