/*
 * Holds the saved state of a suspended AdFormCallbacks.fetch call and re-enters fetch when the
 * result arrives.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdFetchContinuation extends ContinuationImpl {
    public Object result;
    public final AdFormCallbacks owner;
    public int label;

    public NativeAdFetchContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever fetch returns, the suspension marker included, goes back unwrapped; the sibling
        // continuations wrap finished values in q_2.
        return this.owner.fetch(null, 0L, this);
    }
}
