/*
 * Coroutine collector that shows the Twitch viewer count from each successful DataResult. create()
 * makes one instance per emitted value, and invokeSuspend reads that value.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TwitchViewerCountCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final TwitchService service;

    public TwitchViewerCountCollector(TwitchService twitchService, Continuation continuation) {
        super(2, continuation);
        this.service = twitchService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchViewerCountCollector collector = new TwitchViewerCountCollector(this.service, continuation);
        collector.result = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchViewerCountCollector) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) result;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The success value is read as any Number and narrowed with intValue(). For example, a
            // Long of 1234 shows 1234, while a long beyond int range is truncated to its low 32
            // bits. A non-Number value throws ClassCastException. Errors and other results are
            // ignored without any message.
            this.service.showViewerCount(((Number) ((DataResult.Success) dataResult).getValue()).intValue());
        }
        return Unit.INSTANCE;
    }
}
