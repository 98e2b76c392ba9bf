package app.callbacks

import app.live.stream.BillingManager
import app.live.stream.BillingResponseListener
import app.logging.LogUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The billing connection's listener (the billing role of [MultiListener]): once connected it asks
 * the store for the owned subscriptions and for the VIP products' details, both answered to
 * [BillingResponseListener].
 */
class BillingStateListener(private val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        LogUtil.logDebug("billing service disconnected")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Purchases and product details are queried only when the connection succeeded.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val client = manager.billingClient
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            BillingResponseListener(manager)
        )
        val products = BillingManager.removeAdsProductIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
            BillingResponseListener(manager)
        )
    }
}
