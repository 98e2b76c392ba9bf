// Stand-in for the RenlaRix ad SDK's banner view (an SDK that can't be had): an empty frame and the listener its
// events go to. No banner is loaded here.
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

    public RenlaRixBannerAd(Context context) {
        super(context);
    }
}
