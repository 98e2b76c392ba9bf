// Stand-in for the RenlaRix ad SDK's interstitial (an SDK that can't be had): a placement and the listener its
// events go to. No ad server is reached here, so a load answers no fill and the ad is never loaded.
package com.renlarix.sdk;

import android.content.Context;

public class RenlaRixInterstitialAd {
    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdRendered();

        void onAdClicked();

        void onAdClosed();

        void onAdExpired();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private Listener listener;
    private boolean muted;
    private boolean loaded;

    public RenlaRixInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdNotFilled();
        }
    }

    public boolean _isLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded && listener != null) {
            listener.onAdError(new AdError(0, "ad not loaded"));
        }
    }
}
