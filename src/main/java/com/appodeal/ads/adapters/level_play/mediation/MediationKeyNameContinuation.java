/*
 * Resumes LevelPlayMediationHelper.resolveKeyAndName: invokeSuspend saves the resumed value in
 * result, ORs Integer.MIN_VALUE into flags, and calls it again with two null arguments and this
 * object as continuation.
 */
package com.appodeal.ads.adapters.level_play.mediation;

import kotlin.coroutines.Continuation;

import coroutines.Continuation2;

public final class MediationKeyNameContinuation extends Continuation2 {
    public String key;
    public String name;
    public Object result;
    public int flags;

    public MediationKeyNameContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing sets only the top bit and keeps any lower bits already in flags.
        this.flags |= Integer.MIN_VALUE;
        return LevelPlayMediationHelper.resolveKeyAndName(null, null, this);
    }
}
