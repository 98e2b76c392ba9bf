/*
 * Suspension frame for ReflectionExecutor.execute. On resume it stores the value, flags the label
 * and re-enters execute with itself. It returns COROUTINE_SUSPENDED unchanged when the call
 * suspends again and wraps any other outcome.
 */
package com.appodeal.ads.regulator.usecases;

import com.appodeal.ads.utils.reflection.ReflectionExecutor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

public final class ReflectionUseCaseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReflectionExecutor reflection;

    public ReflectionUseCaseContinuation(ReflectionExecutor reflection, ContinuationImpl completion) {
        super(completion);
        this.reflection = reflection;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit tells the callee that this frame is being resumed rather than passed to a
        // fresh call.
        label |= 0x80000000;
        Object outcome = reflection.execute(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Boxes the returned value as a Result
        return new q_2(outcome);
    }
}
