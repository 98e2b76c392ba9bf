/*
 * Updates YouTubeService.subscriberCount from a DataResult. create stores the pending result in a
 * new instance, and invoke runs it at once. invokeSuspend writes the count only on Success; an
 * Error or any other result leaves the field unchanged and throws nothing.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeCountResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeService service;
    public Object result;

    public YouTubeCountResultHandler(YouTubeService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        var handler = new YouTubeCountResultHandler(service, continuation);
        handler.result = result;

        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object result, Object continuation) {
        return ((YouTubeCountResultHandler)create((DataResult) result, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        DataResult pending_res = (DataResult) result;

        // The count is read only if ViewFinder.throwOnFailure returns for the resume value.
        ViewFinder.throwOnFailure(res);

        if (pending_res instanceof DataResult.Success) {
            // Casting to Number accepts any boxed numeric type, so a Long of 1500 is stored as the
            // int 1500.
            service.subscriberCount = ((Number) ((DataResult.Success) pending_res).getValue()).intValue();
        }
        return Unit.INSTANCE;
    }
}
