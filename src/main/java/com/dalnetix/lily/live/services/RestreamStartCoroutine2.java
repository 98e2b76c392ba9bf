/*
 * Suspend lambda that runs one restream step on a RestreamService, selected by kind. Kind 0 starts
 * the streams, kind 1 begins the restream and then launches a follow-up coroutine, and any other
 * kind ends the restream. create makes a fresh instance with the same kind, and invoke creates and
 * immediately runs it. invokeSuspend makes its single call and returns Unit without suspending.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import coroutines.CoroutineLauncher;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RestreamStartCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestreamService service;
    public final int kind;

    public RestreamStartCoroutine2(RestreamService service, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        // The scope argument is not kept because no branch uses it, and kinds other than 0 and 1
        // are normalized to 2.
        switch (kind) {
            case 0: return new RestreamStartCoroutine2(service, continuation, 0);
            case 1: return new RestreamStartCoroutine2(service, continuation, 1);
            default: return new RestreamStartCoroutine2(service, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: return ((RestreamStartCoroutine2)create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 1: return ((RestreamStartCoroutine2)create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            default: return ((RestreamStartCoroutine2)create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (kind) {
            case 0: {
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each branch passes the resume value to ViewFinder.throwOnFailure before touching
                // the service.
                ViewFinder.throwOnFailure(o);
                service.startStreams();
                return Unit.INSTANCE;
            }
            case 1: {
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                service.beginRestream();
                // The follow-up RestreamStartCoroutine runs in the service's lifecycle scope, so
                // it is cancelled when that lifecycle is destroyed. This body returns without
                // waiting for it.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(service), null, null, new RestreamStartCoroutine(service, null, 1), 3);
                return Unit.INSTANCE;
            }
            default: {
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(o);
                service.endRestream();
                return Unit.INSTANCE;
            }
        }
    }
}
