// Stand-in for PubNative HyBid's rewarded ad (the HyBid SDK is not served on Maven Central): the listener its
// callbacks go to. No rewarded ad is loaded here.
package net.pubnative.lite.sdk.rewarded;

public final class HyBidRewardedAd {
    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }
}
