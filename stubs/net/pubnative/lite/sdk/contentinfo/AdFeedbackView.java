// Stand-in for PubNative HyBid's AdFeedbackView (the ad SDK can't be had): its feedback view's expand failure step; no ad is shown.
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackView {
    public static void a(AdFeedbackView view) {
    }
}
