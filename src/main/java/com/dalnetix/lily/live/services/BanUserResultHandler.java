/*
 * Reports the outcome of a ban as a chat message through TwitchService. create copies the pending
 * DataResult into a new instance bound to the given continuation, and invoke builds that instance
 * and runs invokeSuspend at once. invokeSuspend then picks the message: on Success it is the
 * model's user name followed by the banned_message string, and on Error it is the error text.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BanUserResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChatModel model;
    public final TwitchService service;
    /**
     * Set only by create; invokeSuspend reads the outcome from here, not from its own argument.
     */
    public Object result;

    public BanUserResultHandler(TwitchService service, LiveChatModel model, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.model = model;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        var handler = new BanUserResultHandler(service, model, continuation);
        handler.result = result;
        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object result, Object continuation) {
        return ((BanUserResultHandler)create((DataResult) result, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        DataResult pending_res = (DataResult) result;
        // The resume value goes to ViewFinder.throwOnFailure first, and a message is sent only if
        // that call returns.
        ViewFinder.throwOnFailure(res);

        if (pending_res instanceof DataResult.Success) {
            service.sendMessage(model.getUserName() + " " + service.getString(com.dalnetix.lily.live.R.string.banned_message));
        } else if (pending_res instanceof DataResult.Error) {
            String error_msg = ((DataResult.Error) pending_res).getMessage();

            // An Error without a message still produces chat output, using the fixed text instead.
            if (error_msg == null) {
                error_msg = "ban user failed";
            }

            service.sendMessage(error_msg);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return Unit.INSTANCE;
    }
}
