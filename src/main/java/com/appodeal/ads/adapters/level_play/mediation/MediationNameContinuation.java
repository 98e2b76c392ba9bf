/*
 * Resumes LevelPlayMediationHelper.resolveName: invokeSuspend saves the resumed value in result,
 * ORs Integer.MIN_VALUE into flags, and calls resolveName again with a null argument and this
 * object as its continuation.
 */
package com.appodeal.ads.adapters.level_play.mediation;

import kotlin.coroutines.Continuation;

import coroutines.Continuation2;

public final class MediationNameContinuation extends Continuation2 {
    public String key;
    public String name;
    public Object result;
    public int flags;

    public MediationNameContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing sets only the top bit and keeps any lower bits already in flags.
        this.flags |= Integer.MIN_VALUE;
        return LevelPlayMediationHelper.resolveName(null, this);
    }
}
