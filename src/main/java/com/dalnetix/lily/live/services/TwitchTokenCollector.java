/*
 * Coroutine collector that handles each DataResult from a Twitch token request. A success stores
 * the token on the service and notifies it; an error forwards the message and retries the
 * connection. create() captures the emitted value in result, and invokeSuspend then acts on it.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TwitchTokenCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Emitted value captured by create(), read as a DataResult in invokeSuspend.
     */
    public Object result;
    public final TwitchService service;

    public TwitchTokenCollector(TwitchService twitchService, Continuation continuation) {
        super(2, continuation);
        this.service = twitchService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchTokenCollector collector = new TwitchTokenCollector(this.service, continuation);
        collector.result = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchTokenCollector) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) result;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The token is stored before onTokenReceived(), so the service already holds it when
            // notified.
            this.service.accessToken = (String) ((DataResult.Success) dataResult).getValue();
            this.service.onTokenReceived();
        } else if (dataResult instanceof DataResult.Error) {
            String message = ((DataResult.Error) dataResult).getMessage();
            TwitchService twitchService = this.service;
            // A null error message is sent as an empty string, and then the connection is retried.
            if (message == null) {
                message = "";
            }
            twitchService.sendMessage(message);
            this.service.retryConnection();
        } else {
            // Any DataResult that is neither Success nor Error throws.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
