/*
 * Suspension frame for PurchaseValidator.validatePurchase. The validator and the purchase are kept
 * in fields across suspension, and resuming calls validatePurchase on the owner with this frame.
 */
package com.appodeal.ads.services.appsflyer.purchasable.validator;

import com.appodeal.ads.inapp.InAppPurchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.appodeal.ads.services.appsflyer.purchasable.PurchaseValidator;

public final class PurchaseValidatorContinuation extends ContinuationImpl {
    public PurchaseValidator validator;
    public InAppPurchase purchase;
    public Object result;
    public int label;
    public final PurchaseValidator owner;

    public PurchaseValidatorContinuation(PurchaseValidator owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, so the callee continues from the state saved here.
        label |= 0x80000000;
        return owner.validatePurchase(null, this);
    }
}
