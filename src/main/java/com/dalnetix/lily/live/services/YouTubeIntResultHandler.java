/*
 * Updates the viewer count of YouTubeService from a DataResult. On Success the numeric value is
 * converted to int, stored in viewerCount and shown with showViewerCount, while other results
 * change nothing. create stores the pending result, and invoke runs a fresh instance at once.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeIntResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeService service;
    /**
     * Holds the DataResult given to create; invokeSuspend reads it instead of its own argument.
     */
    public Object pending;

    public YouTubeIntResultHandler(YouTubeService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object pending, Continuation continuation) {
        var handler = new YouTubeIntResultHandler(service, continuation);
        handler.pending = pending;

        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object pending, Object cont) {
        return ((YouTubeIntResultHandler)create((DataResult) pending, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        DataResult pending_res = (DataResult) pending;
        ViewFinder.throwOnFailure(res);

        if (pending_res instanceof DataResult.Success) {
            // The field is assigned before showViewerCount runs, so a read of viewerCount during
            // display already sees the new count.
            service.viewerCount = ((Number) ((DataResult.Success) pending_res).getValue()).intValue();
            service.showViewerCount(((Number) ((DataResult.Success) pending_res).getValue()).intValue());
        }

        return Unit.INSTANCE;
    }
}
