/*
 * Suspension frame for InAppPurchaseValidator.validateInAppPurchase. It keeps the purchase, the
 * validation callback and the request context in fields so they survive each suspension point of
 * that call.
 */
package com.appodeal.ads.services;

import app.dispatch.SwitchCallback;

import com.appodeal.ads.inapp.InAppPurchase;
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InAppPurchaseValidateContinuation extends ContinuationImpl {
    public InAppPurchase purchase;
    public InAppPurchaseValidateCallback callback;
    public SwitchCallback requestContext;
    public Object result;
    public int label;
    public final InAppPurchaseValidator gateway;

    public InAppPurchaseValidateContinuation(InAppPurchaseValidator gateway, ContinuationImpl completion) {
        this.gateway = gateway;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Whatever the callee returns, COROUTINE_SUSPENDED included, is handed back as is, with no
        // Result wrapping.
        return gateway.validateInAppPurchase(null, null, null, this);
    }
}
