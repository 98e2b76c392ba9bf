package com.appodeal.ads.services.adjust.util;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;

import kotlin.Result$Companion;

import kotlinx.coroutines.CancellableContinuationImpl;

import m50.q_2;

public final class AttributionReadListener implements OnAttributionReadListener {
    public final CancellableContinuationImpl continuation;

    public AttributionReadListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onAttributionRead(AdjustAttribution attribution) {
        Result$Companion companion = q_2.c;
        // Resumes the waiting coroutine with the attribution, which may be null.
        continuation.resumeWith(attribution);
    }
}
