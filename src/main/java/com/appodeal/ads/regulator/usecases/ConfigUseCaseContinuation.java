/*
 * Suspension frame for CallbackAdapter.execute. On resume it keeps the incoming value and calls
 * execute again with itself as the continuation. A new suspension is passed straight through, and
 * any finished value is wrapped before it is returned.
 */
package com.appodeal.ads.regulator.usecases;

import app.adapters.CallbackAdapter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class ConfigUseCaseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallbackAdapter useCase;

    public ConfigUseCaseContinuation(CallbackAdapter useCase, ContinuationImpl completion) {
        super(completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this frame as a resume, so the callee reuses it instead of
        // treating the call as a fresh one.
        label |= 0x80000000;
        Object outcome = useCase.execute(null, false, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Boxes the returned value as a Result
        return new q_2(outcome);
    }
}
