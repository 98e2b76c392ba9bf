/*
 * Handles the outcome of sending a chat message for YouTubeService. create stores the pending
 * DataResult in a new instance, and invoke runs that instance at once. On Success, invokeSuspend
 * treats the value as a LiveChatModel, caches it in ChatMessageCache and shows it. On Error, it
 * passes the message text to sendMessage.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import app.live.summary.ChatMessageCache;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SendMessageResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeService service;
    /**
     * Written only by create; invokeSuspend reads the outcome here rather than from its argument.
     */
    public Object result;

    public SendMessageResultHandler(YouTubeService serv, Continuation continuation) {
        super(2, continuation);
        this.service = serv;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        var handler = new SendMessageResultHandler(service, continuation);
        handler.result = result;
        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object res, Object cont) {
        return ((SendMessageResultHandler)create((DataResult) res, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        DataResult pending_res = (DataResult) result;

        ViewFinder.throwOnFailure(res);

        if (pending_res instanceof DataResult.Success) {
            // Caching comes before display, so the message is already in the cache when
            // showChatMessage runs.
            ChatMessageCache.INSTANCE
                    .addMessage((LiveChatModel) ((DataResult.Success) pending_res).getValue());
            service.showChatMessage((LiveChatModel) ((DataResult.Success) pending_res).getValue());
        } else if (pending_res instanceof DataResult.Error) {
            String msg = ((DataResult.Error) pending_res).getMessage();
            if (msg == null) msg = "sent message error";
            service.sendMessage(msg);
        } else {
            // Reached only by a DataResult that is neither Success nor Error, or by a null result.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
