/*
 * Resumes LevelPlayMediationHelper.loadAll: invokeSuspend saves the resumed value in result, ORs
 * Integer.MIN_VALUE into flags, and calls loadAll again with null for both arguments and this
 * object as continuation. The items, iterator and network fields are never set in this class.
 */
package com.appodeal.ads.adapters.level_play.mediation;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import coroutines.Continuation2;

public final class MediationLoadAllContinuation extends Continuation2 {
    public Collection items;
    public Iterator iterator;
    public MediationNetwork network;
    public Object result;
    public int flags;

    public MediationLoadAllContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return LevelPlayMediationHelper.loadAll(null, null, this);
    }
}
