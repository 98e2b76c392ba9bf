/*
 * Holds the saved state of a suspended AdRequestLoadTask.send call and re-enters send when the
 * awaited result arrives.
 */
package com.moloco.sdk.acm.http;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import m50.q_2;

import transport.DeviceStats;

public final class HttpSendContinuation extends ContinuationImpl {
    /**
     * client and request keep values across the suspension point, so send can read them again
     * after it resumes.
     */
    public AdRequestLoadTask client;
    public DeviceStats request;
    public Object result;
    public final AdRequestLoadTask owner;
    public int label;

    public HttpSendContinuation(AdRequestLoadTask task, ContinuationImpl continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so the re-entered send reuses this object rather than
        // treating the call as new.
        this.label |= Integer.MIN_VALUE;
        Serializable sent = this.owner.send(0L, null, null, this);
        // Suspension is returned as is; any other value is wrapped in a q_2.
        return sent == CoroutineSingletons.COROUTINE_SUSPENDED ? sent : new q_2(sent);
    }
}
