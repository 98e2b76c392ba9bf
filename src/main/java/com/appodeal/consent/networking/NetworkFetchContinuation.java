/*
 * Holds the suspension state for calls to h0_2.f: on resume it saves the value, sets label's top
 * bit and calls h0_2.f with three nulls and itself. A COROUTINE_SUSPENDED reply is returned as it
 * is; any other value comes back wrapped in a new q_2.
 */
package com.appodeal.consent.networking;

import com.moloco.sdk.internal.publisher.h0_2;

import kotlin.coroutines.Continuation;

import m50.q_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NetworkFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public NetworkFetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object state = h0_2.f(null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (state == coroutineSingletons) {
            return coroutineSingletons;
        }
        return new q_2(state);
    }
}
