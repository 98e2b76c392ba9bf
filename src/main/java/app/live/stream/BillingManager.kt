/*
 * Keeps the ad-removal purchase state on top of the Play Billing client and exposes the available
 * product details and a premium flag as state flows. The premium flag starts from the value saved
 * in SettingsStore. Purchase updates delivered to onPurchasesUpdated either start acknowledging a
 * new purchase or persist and publish the unlocked state. BillingResponseListener writes into the
 * same mutable flows from query results, and purchase outcomes are also reported as analytics
 * events.
 */
package app.live.stream

import ads.DeferredAction
import android.content.Context
import analytics.Analytics
import app.callbacks.MultiListener
import app.logging.LogUtil
import app.net.EventExecutor
import app.preferences.storeBoolean
import app.streaming.SettingsStore
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode as ResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BillingManager(val context: Context, val sharedPreferencesImp: SettingsStore) :
    PurchasesUpdatedListener, ProductDetailsResponseListener {

    /**
     * Public and mutable so BillingResponseListener can replace the list. Readers use
     * productDetailsState instead.
     */
    val productDetailsFlow = MutableStateFlow(
        emptyList<ProductDetails>()
    )
    val productDetailsState: StateFlow<List<ProductDetails>> =
        productDetailsFlow.asStateFlow()

    val purchasesFlow = MutableStateFlow(
        sharedPreferencesImp.isRemoveAds
    )

    val purchasesState: StateFlow<Boolean> = purchasesFlow.asStateFlow()

    /** Whether the user bought the removal of ads. */
    fun isPremium(): Boolean = purchasesState.value

    /**
     * Must stay above the init block. Kotlin runs property initializers and init blocks in textual
     * order, so the client has to exist before startConnection is called on it. Pending purchases
     * are enabled for one-time products, and the client reconnects to the billing service
     * automatically.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context).setListener(this).enableAutoServiceReconnection().enablePendingPurchases(
        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    ).build()

    init {
        billingClient.startConnection(MultiListener(this))
    }

    /**
     * Any exception from the analytics call is caught and only logged, so a reporting failure
     * never reaches the purchase handling. Example: productId remove_ads_per_year gives plan
     * yearly, while null or any unknown id gives other. A null errorCode sends a null error_code.
     */
    fun logPurchaseResult(result: String, productId: String?, errorCode: Int?) {
        runCatching {

            Analytics.logEvent(context,
                "vip_purchase_result",
                "result" to result,
                "plan" to when (productId) {
                    "remove_ads_per_month" -> "monthly"
                    "remove_ads_per_year"  -> "yearly"
                    else                   -> "other"
                },
                "error_code" to errorCode?.toString()
            )
        }.getOrElse {
            LogUtil.logDebug("vip_purchase_result not logged")
        }
    }

    companion object {
        val removeAdsProductIds = listOf("remove_ads_per_month", "remove_ads_per_year")
    }

    /**
     * A failure or a null list is logged and nothing else changes. For example, USER_CANCELED logs
     * reason canceled with plan other and the numeric code. A purchased item that is still
     * unacknowledged is acknowledged asynchronously and skipped here, so this method marks ads
     * removed only for purchases that arrive already acknowledged. Any acknowledged purchase
     * counts, whatever its product id.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {

        if (billingResult.responseCode != ResponseCode.OK || list == null) {
            val reason = when (billingResult.responseCode) {
                ResponseCode.USER_CANCELED       -> "canceled"
                ResponseCode.ITEM_ALREADY_OWNED  -> "already_owned"
                else                             -> "error"
            }
            logPurchaseResult(reason, productId = null, errorCode = billingResult.responseCode)
            return
        }

        for (purchase in list) {

            if (purchase.purchaseState == PurchaseState.PENDING) {
                // Only the first product id of the purchase is reported.
                val product = purchase.products.firstOrNull()
                logPurchaseResult("pending", product, null)
            }

            if (purchase.purchaseState == PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build(),
                        PurchaseAckListener(this, purchase)
                    )
                    continue
                }

                val isRemoved = true
                storeBoolean(sharedPreferencesImp.prefs, "KEY_REMOVE_ADS", isRemoved)
                purchasesFlow.value = isRemoved

                EventExecutor.executeSafely(DeferredAction(context, isRemoved, 2))
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productResult: QueryProductDetailsResult) {
    }
}
