/*
 * Resumes LevelPlayMediationHelper.resolveKey: invokeSuspend saves the resumed value in result,
 * ORs Integer.MIN_VALUE into flags, and calls resolveKey again with a null argument and this
 * object as its continuation.
 */
package com.appodeal.ads.adapters.level_play.mediation;

import kotlin.coroutines.Continuation;

import coroutines.Continuation2;

public final class MediationKeyContinuation extends Continuation2 {
    public String key;
    public String name;
    public Object result;
    public int flags;

    public MediationKeyContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return LevelPlayMediationHelper.resolveKey(null, this);
    }
}
