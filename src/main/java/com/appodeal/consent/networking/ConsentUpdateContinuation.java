/*
 * Continuation for FileLoader.load: invokeSuspend records the resumed value, sets label's sign bit
 * and calls load with two nulls and itself. A COROUTINE_SUSPENDED reply goes back unchanged, and
 * any other value is wrapped in a new Result.
 */
package com.appodeal.consent.networking;

import android.content.Context;

import app.ads.callbacks.AudioMixerState;

import com.appodeal.consent.ConsentUpdateRequestParameters;
import com.appodeal.consent.cache.ConsentCache;
import com.appodeal.consent.debug.DebugState;

import m50.Result;

import q50.CoroutineSingletons;
import r50.ContinuationImpl;

public final class ConsentUpdateContinuation extends ContinuationImpl {
    /**
     * The saved ints and the object fields (parameters, cacheData, sourceList, context,
     * debugState, settings, savedText, info) keep load's locals between suspensions, so they only
     * mean something while that call is in progress.
     */
    public int savedIndex;
    public int savedCount;
    public Object result;
    public int label;
    public ConsentUpdateRequestParameters parameters;
    public ConsentCache cacheData;
    public FileLoader sourceList;
    public Context context;
    public DebugState debugState;
    public AudioMixerState settings;
    public String savedText;
    public ConsentInfo info;
    public final FileLoader receiver;

    public ConsentUpdateContinuation(FileLoader fileLoader, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = fileLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object load = this.receiver.load(null, null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (load == coroutineSingletons) {
            return coroutineSingletons;
        }
        return new Result(load);
    }
}
