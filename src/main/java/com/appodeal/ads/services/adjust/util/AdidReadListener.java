package com.appodeal.ads.services.adjust.util;

import com.adjust.sdk.OnAdidReadListener;

import kotlin.Result$Companion;

import kotlinx.coroutines.CancellableContinuationImpl;

import m50.q_2;

public final class AdidReadListener implements OnAdidReadListener {
    public final CancellableContinuationImpl continuation;

    public AdidReadListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onAdidRead(String adid) {
        Result$Companion companion = q_2.c;
        // Resumes the waiting coroutine with the adid as read, which may be null.
        continuation.resumeWith(adid);
    }
}
