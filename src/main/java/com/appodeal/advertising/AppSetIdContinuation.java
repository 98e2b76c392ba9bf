/*
 * Keeps the suspension state of AppSetIdReceiver.getAppSetId: on resume it stores the incoming
 * result, sets label's sign bit and calls getAppSetId again with null and itself, so that call
 * continues where it stopped.
 */
package com.appodeal.advertising;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppSetIdContinuation extends ContinuationImpl {
    public final AppSetIdReceiver receiver;
    public int label;
    public Object result;

    public AppSetIdContinuation(AppSetIdReceiver appSetIdReceiver, Continuation continuation) {
        super(continuation);
        this.receiver = appSetIdReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.getAppSetId(null, this);
    }
}
