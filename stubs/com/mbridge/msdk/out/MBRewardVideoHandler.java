// Stand-in for the Mintegral (mbridge) ad SDK's rewarded video handler (not served on Maven Central; an ad
// service that can't be had): a load answers no fill to its listener, so it is never ready to show.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
    }

    public void load() {
        if (listener != null) {
            listener.onVideoLoadFail(new MBridgeIds(), "no fill");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
