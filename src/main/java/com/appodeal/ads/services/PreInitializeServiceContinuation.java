/*
 * Suspension frame for ServiceLifecycle.preInitialize_0E7RQCE. It has the same shape as the
 * initialize frame: the service survives suspension in a field. Resuming re-enters preInitialize
 * with this frame and wraps the outcome unless the call suspends again.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.modules.common.internal.service.Service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class PreInitializeServiceContinuation extends ContinuationImpl {
    public Service service;
    public Object result;
    public int label;
    public final ServiceLifecycle lifecycle;

    public PreInitializeServiceContinuation(ServiceLifecycle lifecycle, Continuation completion) {
        super(completion);
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the label's top bit lets the callee recognize this frame as a resume of its own
        // call.
        label |= 0x80000000;
        Object outcome = lifecycle.preInitialize_0E7RQCE(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Boxes the returned value as a Result
        return new q_2(outcome);
    }
}
