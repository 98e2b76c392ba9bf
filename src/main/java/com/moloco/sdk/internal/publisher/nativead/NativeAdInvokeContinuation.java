/*
 * Holds the saved state of a suspended AdFormCallbacks.invokeLoad call and resumes it through the
 * static entry point.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AdRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeAdInvokeContinuation extends ContinuationImpl {
    /**
     * callbacks, adId and manager keep locals alive across the suspension so invokeLoad can pick
     * them up again.
     */
    public AdFormCallbacks callbacks;
    public String adId;
    public AdRequest manager;
    public Object result;
    public final AdFormCallbacks owner;
    public int label;

    public NativeAdInvokeContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells invokeLoad that it is being resumed with this object.
        this.label |= Integer.MIN_VALUE;
        return AdFormCallbacks.invokeLoad(this.owner, null, 0L, this);
    }
}
