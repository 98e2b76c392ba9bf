/*
 * Holds the saved state of a suspended g_2.j call, namely a payload, a VastAdm and a timeout, and
 * re-enters g_2.j on resume.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.facebook.appevents.g_2;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdPayload;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdm;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeVastParserContinuation extends ContinuationImpl {
    /**
     * model, vastAdm and timeout keep the call's inputs alive, because the re-entry passes null
     * and 0 in their place.
     */
    public NativeAdPayload model;
    public VastAdm vastAdm;
    public Object result;
    public int label;
    public long timeout;

    public NativeVastParserContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume so g_2.j reuses this object.
        this.label |= Integer.MIN_VALUE;
        return g_2.j(null, null, 0L, this);
    }
}
