/*
 * Suspension frame for InAppPurchaseValidator.sendEvent. It keeps the event name, value and
 * parameter map in fields across suspension and returns the callee's result directly on resume.
 */
package com.appodeal.ads.services;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackEventContinuation extends ContinuationImpl {
    public String name;
    public String value;
    public Map params;
    public Object result;
    public int label;
    public final InAppPurchaseValidator gateway;

    public TrackEventContinuation(InAppPurchaseValidator gateway, ContinuationImpl completion) {
        super(completion);
        this.gateway = gateway;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return gateway.sendEvent(null, null, null, this);
    }
}
