/*
 * Supplies the work VastFullscreenAd delegates: loading from the tag url when the inline xml path
 * is not taken, building the holder for an inline load, and the skip offset read once show passes
 * its ready check.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import android.content.Context;

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;

public interface VastFullscreenProvider {

    void loadAd(Context context, UnifiedFullscreenAdParams adParams, VastAdUnitParams vastParams, UnifiedFullscreenAdCallback callback, String tagUrl);

    VastFullscreenHolder createHolder(final UnifiedFullscreenAdParams adParams, final VastAdUnitParams vastParams, final UnifiedFullscreenAdCallback callback);

    /**
     * Skip offset applied to the VAST request before it is displayed.
     */
    int getSkipOffset();
}
