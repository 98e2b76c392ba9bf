/*
 * Coroutine step that takes a DataResult holding a number and, on success, stores it as
 * MultiStreamService.streamCount.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ViewFinder;

public final class MultiStreamCountContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the incoming DataResult and read by invokeSuspend.
     */
    public Object result;
    public final MultiStreamService service;

    public MultiStreamCountContinuation(MultiStreamService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiStreamCountContinuation continuation2 = new MultiStreamCountContinuation(this.service, continuation);
        continuation2.result = obj;
        return continuation2;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance per call with the given result and continuation, and runs it
        // straight away with Unit.
        MultiStreamCountContinuation continuation = (MultiStreamCountContinuation) create((DataResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuation.invokeSuspend(unit);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result2 = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        if (result2 instanceof DataResult.Success) {
            // intValue narrows any Number, so a Long 5 becomes 5 and a Double 2.9 becomes 2. An
            // Error or any other result leaves the previous count untouched.
            this.service.streamCount = ((Number) ((DataResult.Success) result2).getValue()).intValue();
        }
        return Unit.INSTANCE;
    }
}
