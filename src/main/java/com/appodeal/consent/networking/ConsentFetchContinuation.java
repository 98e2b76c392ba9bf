/*
 * Resumes ConsentFetcher.fetch: invokeSuspend stores the result, sets label's high bit and calls
 * fetch again with three nulls and itself. If fetch suspends again, COROUTINE_SUSPENDED is passed
 * up unchanged; any other value is returned wrapped in a new q_2.
 */
package com.appodeal.consent.networking;

import m50.q_2;

import fetching.ConsentFetcher;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConsentFetcher receiver;

    public ConsentFetchContinuation(ConsentFetcher consentFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = consentFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetched = this.receiver.fetch(null, null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (fetched == coroutineSingletons) {
            return coroutineSingletons;
        }
        return new q_2(fetched);
    }
}
