// Stand-in for PubNative HyBid's AdFeedbackActivity (the ad SDK can't be had): its feedback screen's expand failure step; no ad is shown.
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackActivity {
    public static void a(AdFeedbackActivity activity) {
    }
}
