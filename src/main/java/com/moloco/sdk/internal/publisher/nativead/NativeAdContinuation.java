/*
 * Holds the saved state of a suspended AdFormCallbacks.handle call and re-enters handle when the
 * awaited result arrives.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class NativeAdContinuation extends ContinuationImpl {
    public Object result;
    public final AdFormCallbacks owner;
    public int label;

    public NativeAdContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so handle reuses this object instead of starting
        // over.
        this.label |= Integer.MIN_VALUE;
        Object handled = this.owner.handle(null, null, null, this);
        // Suspension passes through; a finished value comes back wrapped in a q_2.
        return handled == CoroutineSingletons.COROUTINE_SUSPENDED ? handled : new q_2(handled);
    }
}
