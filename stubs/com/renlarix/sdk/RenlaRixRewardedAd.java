// Stand-in for the RenlaRix ad SDK's rewarded ad (an SDK that can't be had): the listener its events go to. No ad is
// loaded here, so it never turns loaded.
package com.renlarix.sdk;

import android.content.Context;

public class RenlaRixRewardedAd {
    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdRendered();

        void onAdClicked();

        void onUserEarnedReward();

        void onAdClosed();

        void onAdError(AdError error);

        /** The loaded ad expired before it was shown. */
        default void onAdExpired() {
        }
    }

    private Listener listener;
    private boolean loaded;

    public RenlaRixRewardedAd(Context context, String placementId) {}

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean _isLoaded() {
        return loaded;
    }

    public void loadAdFromBiddingToken(String token) {}

    public void showAd() {}
}
