/*
 * Suspension frame for ServiceLifecycle.initialize_0E7RQCE. The service field carries the service
 * being initialized across suspension. On resume the frame re-enters the call with itself, passes
 * a new suspension through and wraps a finished outcome.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.modules.common.internal.service.Service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class InitializeServiceContinuation extends ContinuationImpl {
    public Service service;
    public Object result;
    public int label;
    public final ServiceLifecycle lifecycle;

    public InitializeServiceContinuation(ServiceLifecycle lifecycle, Continuation completion) {
        super(completion);
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags this frame as resumed, so the callee continues from its
        // saved state.
        label |= 0x80000000;
        Object outcome = lifecycle.initialize_0E7RQCE(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Boxes the returned value as a Result
        return new q_2(outcome);
    }
}
