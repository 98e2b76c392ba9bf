package com.appodeal.ads.services.appsflyer.purchasable.validator;

import com.appodeal.ads.inapp.InAppPurchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import renlarix.RenlaRixBannerListener;

public final class PurchaseValidatorContinuation extends ContinuationImpl {
    public RenlaRixBannerListener validator;
    public InAppPurchase purchase;
    public Object result;
    public int label;
    public final RenlaRixBannerListener owner;

    public PurchaseValidatorContinuation(RenlaRixBannerListener owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; validator and purchase keep the call state across
        // suspension.
        label |= 0x80000000;
        return owner.validatePurchase(null, this);
    }
}
