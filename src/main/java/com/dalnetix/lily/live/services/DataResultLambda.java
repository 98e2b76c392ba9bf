/*
 * A three-argument suspend lambda that returns one DataResult taken from its arguments. invoke
 * builds a new instance bound to the third argument as its continuation and stores the chosen
 * DataResult in it. It then runs invokeSuspend, which checks the resume value and returns that
 * stored result. caseIndex only decides which argument is taken: index 2 takes the first, and
 * every other index takes the second.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class DataResultLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Copied into each instance that invoke creates; the default branch creates index 3, which
     * again lands in the default branch.
     */
    public final int caseIndex;
    /**
     * Filled in by invoke before invokeSuspend runs; an instance created only through the
     * constructor has it null.
     */
    public DataResult result;

    public DataResultLambda(int arity, Continuation continuation, int caseIndex) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (caseIndex) {
            case 0: {
                var create = new DataResultLambda(3, (Continuation) o3, 0);
                create.result = (DataResult) o2;
                return create.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                var create = new DataResultLambda(3, (Continuation) o3, 1);
                create.result = (DataResult) o2;
                return create.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                var create = new DataResultLambda(3, (Continuation) o3, 2);
                // Example: with caseIndex 2, invoke(a, b, cont) returns a, and with any other
                // index it returns b.
                create.result = (DataResult) o;
                return create.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                var create = new DataResultLambda(3, (Continuation) o3, 3);
                create.result = (DataResult) o2;
                return create.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // All four branches behave alike: the resume value goes to ViewFinder.throwOnFailure and
        // the stored result is returned as is.
        switch(caseIndex) {
            case 0: {
                DataResult res = result;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                return res;
            }
            case 1: {
                DataResult res = result;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                return res;
            }
            case 2: {
                DataResult res = result;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                return res;
            }
            default: {
                DataResult res = result;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                return res;
            }
        }
    }
}
