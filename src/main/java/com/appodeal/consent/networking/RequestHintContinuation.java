/*
 * Continuation for the k_2 receiver's method a: invokeSuspend stores the result, sets label's high
 * bit and calls a with four nulls and itself. If a suspends again, COROUTINE_SUSPENDED goes back
 * unchanged; otherwise the value is wrapped in a new Result.
 */
package com.appodeal.consent.networking;

import app.ads.callbacks.AudioMixerState;

import io.sentry.hints.k_2;

import m50.Result;

import q50.CoroutineSingletons;
import r50.ContinuationImpl;

public final class RequestHintContinuation extends ContinuationImpl {
    public final k_2 receiver;
    /**
     * settings, url and savedIndex keep that call's locals across a suspension.
     */
    public AudioMixerState settings;
    public String url;
    public int savedIndex;
    public Object result;
    public int label;

    public RequestHintContinuation(k_2 hint, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = hint;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object state = this.receiver.a(null, null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (state == coroutineSingletons) {
            return coroutineSingletons;
        }
        return new Result(state);
    }
}
