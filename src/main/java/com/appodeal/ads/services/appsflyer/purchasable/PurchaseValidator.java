/*
 * Contract for a purchase validator: connect reports readiness through a ConnectorCallback, and
 * validatePurchase is a suspending check of one in-app purchase.
 */
package com.appodeal.ads.services.appsflyer.purchasable;

import android.content.Context;

import com.appodeal.ads.inapp.InAppPurchase;
import com.appodeal.ads.modules.common.internal.service.ConnectorCallback;

import kotlin.coroutines.Continuation;

public interface PurchaseValidator {

	public abstract void connect(Context context, ConnectorCallback connectorCallback);

	/**
	 * The continuation parameter makes this a suspending call, so it may return
	 * COROUTINE_SUSPENDED.
	 */
	public abstract Object validatePurchase(InAppPurchase inAppPurchase, Continuation continuation);
}
