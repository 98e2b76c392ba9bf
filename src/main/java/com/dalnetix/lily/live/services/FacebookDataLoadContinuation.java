/*
 * Coroutine step that takes a DataResult of loaded messages. On success it both adds the list to
 * the shared ChatMessageCache and hands it to FacebookService.onMessagesLoaded.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import app.live.summary.ChatMessageCache;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ViewFinder;

public final class FacebookDataLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the DataResult given to create; invokeSuspend reads it back.
     */
    public Object result;
    public final FacebookService service;

    public FacebookDataLoadContinuation(FacebookService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FacebookDataLoadContinuation continuation2 = new FacebookDataLoadContinuation(this.service, continuation);
        continuation2.result = obj;
        return continuation2;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the passed result and continuation, then runs
        // it at once with Unit.
        FacebookDataLoadContinuation continuation = (FacebookDataLoadContinuation) create((DataResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuation.invokeSuspend(unit);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result2 = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        // Any result other than Success is dropped without notice. The cache is filled before the
        // service is told, so the service receives a list that is already cached.
        if (result2 instanceof DataResult.Success) {
            ChatMessageCache.INSTANCE.addMessages((List) ((DataResult.Success) result2).getValue());
            List list = (List) ((DataResult.Success) result2).getValue();
            FacebookService facebookService = this.service;
            facebookService.onMessagesLoaded(list);
        }
        return Unit.INSTANCE;
    }
}
