/*
 * Holds the suspension state of AdUnitConfig.loadFile: on resume it saves the result, sets label's
 * top bit and calls loadFile again with null and itself.
 */
package com.appodeal.consent.cache;

import com.appodeal.ads.AdUnitConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdUnitConfig receiver;

    public CacheFileContinuation(AdUnitConfig adUnitConfig, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = adUnitConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.loadFile(null, this);
    }
}
