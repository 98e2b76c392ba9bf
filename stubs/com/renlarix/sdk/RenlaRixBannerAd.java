// Stand-in for the RenlaRix ad SDK's banner view (an SDK that can't be had): an empty frame of a placement and size,
// and the listener its events go to. No ad server is reached here, so a load answers no fill.
package com.renlarix.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class RenlaRixBannerAd extends FrameLayout {
    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdRendered();

        void onAdClicked();

        void onAdExpanded();

        void onAdCollapsed();

        void onAdExpired();

        void onAdError(AdError error);
    }

    public enum AdSize { BANNER_320x50, BANNER_728x90, BANNER_300x250 }

    private String placementId;
    private AdSize adSize;
    private Listener listener;
    private boolean autorefreshEnabled = true;
    private boolean muted;

    public RenlaRixBannerAd(Context context) {
        super(context);
    }

    public RenlaRixBannerAd(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        autorefreshEnabled = enabled;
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

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
