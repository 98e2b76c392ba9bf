/*
 * Holds the saved state of a suspended g_2.d call, namely a list, a state object and a timeout,
 * and re-enters g_2.d on resume.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.facebook.appevents.g_2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeListParserContinuation extends ContinuationImpl {
    public List items;
    public Object state;
    /**
     * The timeout is kept here because the re-entry passes 0 for the long argument.
     */
    public long timeout;
    public Object result;
    public int label;

    public NativeListParserContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so g_2.d can reuse this object.
        this.label |= Integer.MIN_VALUE;
        return g_2.d(null, null, 0L, this);
    }
}
