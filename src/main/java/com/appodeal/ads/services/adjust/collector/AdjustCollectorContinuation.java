/*
 * Suspension frame for AdjustCollector.collect. It keeps a collector reference across suspension,
 * and resuming calls collect again on the owning collector with this frame.
 */
package com.appodeal.ads.services.adjust.collector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdjustCollectorContinuation extends ContinuationImpl {
    public AdjustCollector collector;
    public Object result;
    public int label;
    public final AdjustCollector owner;

    public AdjustCollectorContinuation(AdjustCollector owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.collect(null, null, this);
    }
}
