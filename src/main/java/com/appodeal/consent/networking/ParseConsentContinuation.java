/*
 * Continuation for NetworkUtils.collectConsentJson: invokeSuspend saves the result, sets label's
 * top bit and calls collectConsentJson again with null and itself, letting a JSONException from it
 * propagate.
 */
package com.appodeal.consent.networking;

import com.appodeal.consent.cache.CacheEntry;
import com.appodeal.consent.cache.ConsentCache;

import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

import r50.ContinuationImpl;

public final class ParseConsentContinuation extends ContinuationImpl {
    /**
     * These fields, the CacheEntry array and the saved ints hold collectConsentJson's locals while
     * it is suspended, and are read back when it resumes.
     */
    public ConsentCache cacheData;
    public JSONObject json;
    public JSONObject target;
    public CacheEntry[] sources;
    public CacheEntry source;
    public int savedIndex;
    public int savedCount;
    public int savedState;
    public int savedStep;
    public int savedMark;
    public Object result;
    public int label;

    public ParseConsentContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NetworkUtils.collectConsentJson(null, this);
    }
}
