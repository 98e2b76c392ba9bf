/*
 * Holds the saved model of a suspended g_2.i call and re-enters g_2.i when the awaited result
 * arrives.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.facebook.appevents.g_2;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeParserContinuation extends ContinuationImpl {
    /**
     * model keeps the NativeAdModel alive across suspension, since the re-entry passes null
     * arguments.
     */
    public NativeAdModel model;
    public Object result;
    public int label;

    public NativeParserContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags that this is a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return g_2.i(null, null, this);
    }
}
