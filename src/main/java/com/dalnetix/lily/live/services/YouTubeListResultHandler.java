package com.dalnetix.lily.live.services;

import android.os.SystemClock;

import app.coroutines.ViewFinder;

import app.live.summary.ChatMessageCache;

import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Handles a fetched page of the live chat. The result arrives through
 * create() as pending, and the resume value only carries a possible failure.
 */
public final class YouTubeListResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeService service;
    public Object pending;

    public YouTubeListResultHandler(YouTubeService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object pending, Continuation continuation) {
        var handler = new YouTubeListResultHandler(service, continuation);
        handler.pending = pending;

        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object res, Object cont) {
        return ((YouTubeListResultHandler)create((DataResult) res, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        DataResult pending_res = (DataResult) pending;

        // Rethrows a failure delivered on resume before touching the result.
        ViewFinder.throwOnFailure(res);
        // Error results are ignored here. The cache, the chat list and the refresh time are left
        // unchanged.
        if (pending_res instanceof DataResult.Success) {
            ChatMessageCache.INSTANCE
                    .addMessages((List) ((DataResult.Success) pending_res).getValue());
            service.onChatMessages((List) ((DataResult.Success) pending_res).getValue());
            // Uses elapsedRealtime, so the stamp is monotonic and unaffected by changes to the
            // wall clock.
            service.lastChatUpdateTime = SystemClock.elapsedRealtime();
        }
        return Unit.INSTANCE;
    }
}
