/*
 * Bridges the Adjust adid callback into a coroutine: the adid delivered by the SDK, which may be
 * null, resumes the waiting cancellable continuation.
 */
package com.appodeal.ads.services.adjust.util;

import com.adjust.sdk.OnAdidReadListener;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class AdidReadListener implements OnAdidReadListener {
    public final CancellableContinuationImpl continuation;

    public AdidReadListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onAdidRead(String adid) {
        continuation.resumeWith(adid);
    }
}
