/*
 * Suspension frame for InAppPurchaseValidator.validateRevenue. It keeps the RevenueInfo in a field
 * across suspension and, on resume, returns the callee's result unwrapped.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.revenue.RevenueInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RevenueInfoContinuation extends ContinuationImpl {
    public RevenueInfo revenueInfo;
    public Object result;
    public int label;
    public final InAppPurchaseValidator gateway;

    public RevenueInfoContinuation(InAppPurchaseValidator gateway, ContinuationImpl completion) {
        super(completion);
        this.gateway = gateway;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return gateway.validateRevenue(null, this);
    }
}
