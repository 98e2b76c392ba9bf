/*
 * Serves as both the in-app and the subscription purchase data source of the AppsFlyer purchase
 * client. On each batch of purchase events, it stores the list in a reference shared with its
 * creator. It then returns the callback's partner parameters, which go with those events.
 */
package com.appodeal.ads.services.appsflyer.purchasable.tracker

import com.appodeal.ads.modules.common.internal.service.ConnectorCallback
import com.appsflyer.api.PurchaseClient
import kotlin.jvm.internal.Ref

internal class PurchaseEventTracker(
    private val purchaseEventsRef: Ref.ObjectRef<List<*>?>,
    private val callback: ConnectorCallback,
    private val kind: Int
) : PurchaseClient.InAppPurchaseEventDataSource, PurchaseClient.SubscriptionPurchaseEventDataSource {

    // stores the received events and hands the partner parameters back to the purchase client
    override fun onNewPurchases(purchaseEvents: List<*>): Map<String, Any> {
        return when (kind) {
            0 -> {
                // The previous list is overwritten rather than appended to, so the reference holds
                // only the newest batch.
                purchaseEventsRef.element = purchaseEvents
                // The map is read from the callback on every call, so later parameter changes show
                // up in the next batch.
                callback.partnerParams.paramsMap
            }

            else -> {
                purchaseEventsRef.element = purchaseEvents
                callback.partnerParams.paramsMap
            }
        }
    }
}
