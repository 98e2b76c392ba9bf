/*
 * Bridges the Adjust attribution callback into a coroutine by resuming the waiting cancellable
 * continuation with the AdjustAttribution the SDK delivers.
 */
package com.appodeal.ads.services.adjust.util;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class AttributionReadListener implements OnAttributionReadListener {
    public final CancellableContinuationImpl continuation;

    public AttributionReadListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onAttributionRead(AdjustAttribution attribution) {
        continuation.resumeWith(attribution);
    }
}
