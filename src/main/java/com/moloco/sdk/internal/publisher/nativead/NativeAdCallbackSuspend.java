/*
 * A coroutine body that reports a loaded native ad. It builds a MolocoAd from the ad unit id and
 * the bid response's price and revenue info. It then hands that ad, the stored long and the
 * response's ORTB model to the callback's onLoaded. It never suspends, so one pass through
 * invokeSuspend does all the work.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbModel;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AccountRepository;
import com.moloco.sdk.internal.publisher.AdResponseErrorListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NativeAdCallbackSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountRepository callback;
    public final AdFormCallbacks adFormCallbacks;
    public final OrtbResponse response;
    public final long value;

    public NativeAdCallbackSuspend(AccountRepository accountRepository, AdFormCallbacks adFormCallbacks, OrtbResponse ortbResponse, long j, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.callback = accountRepository;
        this.adFormCallbacks = adFormCallbacks;
        this.response = ortbResponse;
        this.value = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OrtbResponse ortbResponse = this.response;
        return new NativeAdCallbackSuspend(this.callback, this.adFormCallbacks, ortbResponse, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invoke creates a new instance and runs it straight away with Unit as the resume
        // value.
        return ((NativeAdCallbackSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value holds a failure, this rethrows it, so onLoaded is never reached on
        // an error resume.
        ResultKt.throwOnFailure(obj);
        // Despite the local's name, this holds the ad unit id taken from adFormCallbacks.
        String bidResponseJsonStr = this.adFormCallbacks.adUnitId;
        OrtbResponse ortbResponse = this.response;
        // The price is boxed into a Float before createAdInfo receives it.
        MolocoAd moloco_Ad = MolocoAdKt.createAdInfo(bidResponseJsonStr, new Float(ortbResponse.price), ortbResponse.revenueInfo);
        // A null extension makes this read throw a NullPointerException, which ends the coroutine
        // before the callback runs.
        OrtbModel ortbModel = ortbResponse.extension.ortbModel;
        ((AdResponseErrorListener) this.callback).onLoaded(moloco_Ad, this.value, ortbModel);
        return Unit.INSTANCE;
    }
}
