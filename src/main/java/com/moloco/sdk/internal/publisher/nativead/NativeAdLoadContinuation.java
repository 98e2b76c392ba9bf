/*
 * Holds the saved state of a suspended AdFormCallbacks.load call, with the loaded model and ad
 * data kept between steps, and re-enters load on resume.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbModel;
import com.moloco.sdk.internal.publisher.AccountRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class NativeAdLoadContinuation extends ContinuationImpl {
    /**
     * state, model and adData carry load's locals over the suspension point; they are empty until
     * load stores them.
     */
    public Object state;
    public OrtbModel model;
    public AccountRepository adData;
    public final AdFormCallbacks owner;
    public Object result;
    public int label;

    public NativeAdLoadContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resume so load reuses the saved fields.
        this.label |= Integer.MIN_VALUE;
        Object loaded = this.owner.load(null, null, null, 0L, this);
        // Only the suspension marker comes back bare; a finished result is wrapped in q_2.
        return loaded == CoroutineSingletons.COROUTINE_SUSPENDED ? loaded : new q_2(loaded);
    }
}
