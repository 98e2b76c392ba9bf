/*
 * Groups one inline load's callback and VAST params with a PendingTask guard built with 1;
 * VastFullscreenAd passes it to the request thread, to VastActivity and to failure reports.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import tasks.PendingTask;

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;

public final class VastFullscreenHolder {

    public final UnifiedFullscreenAdCallback callback;
    public final VastAdUnitParams adParams;
    public final PendingTask guard = new PendingTask(1);

    public VastFullscreenHolder(UnifiedFullscreenAdCallback callback, VastAdUnitParams adParams) {
        this.callback = callback;
        this.adParams = adParams;
    }
}
