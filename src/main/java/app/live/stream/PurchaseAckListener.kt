package app.live.stream

import app.preferences.storeBoolean
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Answer to the acknowledgement of a new purchase: once the store has it, the ads are removed
 * (stored flag, purchases state, "is_vip" user property) and the result is logged.
 */
class PurchaseAckListener(private val manager: BillingManager, private val purchase: Purchase) :
    AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val product = purchase.products.firstOrNull()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            manager.logPurchaseResult("error", product, billingResult.responseCode)
            return
        }
        storeBoolean(manager.sharedPreferencesImp.prefs, "KEY_REMOVE_ADS", true)
        manager.purchasesFlow.value = true
        FirebaseAnalytics.getInstance(manager.context.applicationContext).setUserProperty("is_vip", "true")
        manager.logPurchaseResult("success", product, null)
    }
}
