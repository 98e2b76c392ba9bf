/*
 * Saves the state of AudioMixerState.loadConsentInfo across suspension. session, settings and user
 * keep that method's locals while it waits, and invokeSuspend reenters it with this object after
 * recording the result and setting label's top bit.
 */
package com.appodeal.consent.networking;

import app.ads.callbacks.AudioMixerState;
import app.ads.callbacks.CategoryList;

import mrec.MobileFuseMrecListener;

import banner.MobileFuseBannerListener;

import r50.ContinuationImpl;

public final class ConsentInfoContinuation extends ContinuationImpl {
    public final AudioMixerState receiver;
    public MobileFuseMrecListener session;
    public CategoryList settings;
    public MobileFuseBannerListener user;
    public Object result;
    public int label;

    public ConsentInfoContinuation(AudioMixerState audioMixerState, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = audioMixerState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.loadConsentInfo(this);
    }
}
