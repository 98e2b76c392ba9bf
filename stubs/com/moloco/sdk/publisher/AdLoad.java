// Stand-in for the Moloco SDK's publisher API (an SDK that can't be had): the answer to an ad load.
package com.moloco.sdk.publisher;

public interface AdLoad {
    interface Listener {
        void onAdLoadSuccess(MolocoAd ad);

        void onAdLoadFailed(MolocoAdError error);
    }
}
