/*
 * Wraps a Runnable as a two-argument suspend lambda whose body runs the Runnable once and returns
 * Unit. Callers invoke it with a CoroutineScope and a Continuation; invoke builds a fresh copy
 * through create and resumes that copy with Unit, so the body always runs in a new instance that
 * keeps the same Runnable and classId.
 */
package com.appodeal.ads.adapters.iab.utils;

import app.coroutines.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RunnableLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the merged lambda variants this instance runs as
    public final int classId;
    public final Runnable $runnable;

    public RunnableLambda(Runnable runnable, Continuation continuation, int classId) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.classId = classId;
        this.$runnable = runnable;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.classId) {
            case 0:
                return new RunnableLambda(this.$runnable, continuation, 0);
            case 1:
                return new RunnableLambda(this.$runnable, continuation, 1);
            default:
                return new RunnableLambda(this.$runnable, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        int i = this.classId;
        // These casts throw ClassCastException if invoke gets anything other than a CoroutineScope
        // and a Continuation.
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) continuationArg;
        switch (i) {
            case 0:
                return ((RunnableLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((RunnableLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RunnableLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.classId;
        Runnable runnable = this.$runnable;
        switch (i) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failure result makes throwOnFailure throw before the Runnable runs, so a
                // failed resume never executes it.
                ViewFinder.throwOnFailure(result);
                runnable.run();
                // Returning Unit rather than COROUTINE_SUSPENDED means the lambda completes in a
                // single step.
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                runnable.run();
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(result);
                runnable.run();
                return Unit.INSTANCE;
            }
        }
    }
}
