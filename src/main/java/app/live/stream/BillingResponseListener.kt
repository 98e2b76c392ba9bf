/*
 * Handles the answers to product-detail and purchase queries for a BillingManager by writing
 * straight into its flows. A non-OK response only logs the debug message and keeps the previous
 * values.
 */
package app.live.stream

import ads.DeferredAction
import app.logging.LogUtil
import app.net.EventExecutor
import app.preferences.storeBoolean
import com.android.billingclient.api.BillingClient.BillingResponseCode as ResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult

class BillingResponseListener(val manager: BillingManager) : PurchasesResponseListener,
    ProductDetailsResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productResult: QueryProductDetailsResult) {

        if (billingResult.responseCode != ResponseCode.OK) {
            LogUtil.logDebug(billingResult.debugMessage)
            return
        }
        manager.productDetailsFlow.value = productResult.productDetailsList
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {

        if (billingResult.responseCode != ResponseCode.OK) {
            LogUtil.logDebug(billingResult.debugMessage)
            return
        }
        // Any returned purchase counts, whatever its product or state. An empty list stores and
        // publishes false, so the saved flag can also be turned off here.
        val isRemoved = purchaseList.isNotEmpty()
        storeBoolean(manager.sharedPreferencesImp.prefs, "KEY_REMOVE_ADS", isRemoved)
        manager.purchasesFlow.value = isRemoved
        EventExecutor.executeSafely(DeferredAction(manager.context, isRemoved, 2))
    }
}
