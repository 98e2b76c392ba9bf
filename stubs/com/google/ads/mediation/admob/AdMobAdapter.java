// Stand-in for Google Mobile Ads' AdMobAdapter (play-services-ads is not served by Maven Central): only the class that
// keys a request's network-extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
