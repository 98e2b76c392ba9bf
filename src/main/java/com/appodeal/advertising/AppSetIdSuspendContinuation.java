/*
 * Continuation that lets AppSetIdReceiver.fetchAppSetId pause and resume; invokeSuspend saves the
 * result, sets label's sign bit and calls fetchAppSetId again with null and itself.
 */
package com.appodeal.advertising;

import android.content.Context;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AppSetIdSuspendContinuation extends ContinuationImpl {
    /**
     * mutex, savedReceiver, context, savedIndex and savedCount carry fetchAppSetId's locals across
     * a suspension, so they are valid only while that call is in progress.
     */
    public Mutex mutex;
    public AppSetIdReceiver savedReceiver;
    public Context context;
    public int label;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public final AppSetIdReceiver outerReceiver;

    public AppSetIdSuspendContinuation(AppSetIdReceiver appSetIdReceiver, Continuation continuation) {
        super(continuation);
        this.outerReceiver = appSetIdReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outerReceiver.fetchAppSetId(null, this);
    }
}
