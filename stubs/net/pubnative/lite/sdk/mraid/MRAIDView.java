// Stand-in for PubNative HyBid's MRAIDView (the ad SDK can't be had): the MRAID view's expand failure listener.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }
}
