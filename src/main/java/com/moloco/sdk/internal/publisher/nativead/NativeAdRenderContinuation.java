/*
 * Holds the saved state of a suspended AdFormCallbacks.render call, including its first argument,
 * request and ad data, and re-enters render when resumed.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AdRequest;
import com.moloco.sdk.internal.publisher.AccountRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class NativeAdRenderContinuation extends ContinuationImpl {
    /**
     * firstArg, adRequest and adData keep render's inputs alive across suspension, because the
     * re-entry passes null arguments.
     */
    public Object firstArg;
    public AdRequest adRequest;
    public AccountRepository adData;
    public Object result;
    public final AdFormCallbacks owner;
    public int label;

    public NativeAdRenderContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume so render picks up the saved fields.
        this.label |= Integer.MIN_VALUE;
        Object rendered = AdFormCallbacks.render(this.owner, null, null, null, this);
        // Suspension passes through; any finished result is wrapped in q_2.
        return rendered == CoroutineSingletons.COROUTINE_SUSPENDED ? rendered : new q_2(rendered);
    }
}
