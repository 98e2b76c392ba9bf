// Stand-in for the Moloco SDK's native ad load listener (the SDK can't be had): the loaded ad, its value and model.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.internal.ortb.model.OrtbModel;
import com.moloco.sdk.publisher.MolocoAd;

public interface AdResponseErrorListener {
    void onLoaded(MolocoAd ad, long value, OrtbModel model);
}
