// Stand-in for Google Mobile Ads' entry point (play-services-ads is not served by Maven Central): no SDK is here, so its version is 0.0.0.
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    /** No SDK is here, so there is nothing to start. */
    public static void initialize(android.content.Context context) {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }
}
