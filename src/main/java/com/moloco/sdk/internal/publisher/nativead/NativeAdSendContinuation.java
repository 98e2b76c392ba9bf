/*
 * Holds the saved state of a suspended AdFormCallbacks.send call, with two saved arguments, and
 * re-enters send on resume.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class NativeAdSendContinuation extends ContinuationImpl {
    /**
     * firstArg and secondArg hold send's inputs over the suspension point.
     */
    public Object firstArg;
    public Object result;
    public Object secondArg;
    public final AdFormCallbacks owner;
    public int label;

    public NativeAdSendContinuation(AdFormCallbacks adFormCallbacks, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adFormCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets send tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        Object sent = AdFormCallbacks.send(this.owner, null, null, null, this);
        // The suspension marker is returned as is; other values are wrapped in q_2.
        return sent == CoroutineSingletons.COROUTINE_SUSPENDED ? sent : new q_2(sent);
    }
}
