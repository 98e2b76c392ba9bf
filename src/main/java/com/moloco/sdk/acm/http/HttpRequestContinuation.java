/*
 * Holds the saved state of a suspended AdRequestLoadTask.request call and re-enters that method
 * when the awaited result arrives.
 */
package com.moloco.sdk.acm.http;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class HttpRequestContinuation extends ContinuationImpl {
    public Object result;
    public final AdRequestLoadTask owner;
    public int label;

    public HttpRequestContinuation(AdRequestLoadTask task, ContinuationImpl continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as being resumed, so the re-entered
        // method can tell it from a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.request(null, null, this);
        // The suspension marker passes through unchanged; any finished outcome is wrapped in a new
        // q_2.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new q_2(outcome);
    }
}
