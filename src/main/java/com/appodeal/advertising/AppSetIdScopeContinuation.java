/*
 * Stores the paused state of AppSetIdReceiver.getAppSetIdScope; invokeSuspend records the resumed
 * value, sets the top bit of label and reenters getAppSetIdScope with null and this object so it
 * resumes from its saved point.
 */
package com.appodeal.advertising;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppSetIdScopeContinuation extends ContinuationImpl {
    public final AppSetIdReceiver receiver;
    public int label;
    public Object result;

    public AppSetIdScopeContinuation(AppSetIdReceiver appSetIdReceiver, Continuation continuation) {
        super(continuation);
        this.receiver = appSetIdReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.getAppSetIdScope(null, this);
    }
}
