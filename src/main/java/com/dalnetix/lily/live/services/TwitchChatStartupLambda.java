/*
 * Kotlin coroutine body that runs one Twitch chat startup step on a TwitchService, chosen by
 * startupStep. The steps are: report a chat connection failure, handle a made connection and start
 * polling, or retry the connection. It has no suspension points, so each run finishes within a
 * single invokeSuspend call.
 */
package com.dalnetix.lily.live.services;

import app.coroutines.ViewFinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TwitchChatStartupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 reports the failure, 1 handles a successful connection, and any other value retries.
     */
    public final int startupStep;
    public final TwitchService service;

    public TwitchChatStartupLambda(TwitchService twitchService, Continuation continuation, int step) {
        super(2, continuation);
        this.startupStep = step;
        this.service = twitchService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (startupStep) {
            case 0:
                return new TwitchChatStartupLambda(this.service, continuation, 0);
            case 1:
                return new TwitchChatStartupLambda(this.service, continuation, 1);
            default:
                return new TwitchChatStartupLambda(this.service, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int step = startupStep;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (step) {
            case 0:
                return ((TwitchChatStartupLambda) create(coroutineScope, continuation)).invokeSuspend(
                        Unit.INSTANCE);
            case 1:
                return ((TwitchChatStartupLambda) create(coroutineScope, continuation)).invokeSuspend(
                        Unit.INSTANCE);
            default:
                return ((TwitchChatStartupLambda) create(coroutineScope, continuation)).invokeSuspend(
                        Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (startupStep) {
            case 0:
                // Rethrows if the coroutine resumed with a failure result, so no service call runs
                // in that case.
                ViewFinder.throwOnFailure(obj);
                this.service.showError("failed to connect chat");
                return Unit.INSTANCE;
            case 1:
                ViewFinder.throwOnFailure(obj);
                // onTwitchConnected runs before startChatPolling.
                this.service.onTwitchConnected();
                this.service.startChatPolling();
                return Unit.INSTANCE;
            default:
                ViewFinder.throwOnFailure(obj);
                this.service.retryConnection();
                return Unit.INSTANCE;
        }
    }
}
