/*
 * Gates purchase validation, revenue reporting and event tracking on one shared enabled flag. Each
 * suspend method first waits until validationEnabled emits true, then runs its work under a 10
 * second timeout. Only purchase validation reports a timeout back, through the optional callback.
 * Revenue and event calls drop their work silently when time runs out.
 */
package com.appodeal.ads.services

import app.dispatch.b0_2
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.analytics.breadcrumbs.BreadcrumbRecorder
import com.appodeal.ads.inapp.AppodealPurchaseListener
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal class InAppPurchaseValidator(
) {

    var purchaseListener: AppodealPurchaseListener? = null

    private val sdkAnalytics: AppodealAnalytics = AppodealAnalytics
    private val crashReporter: BreadcrumbRecorder = BreadcrumbRecorder
    private val validatingPurchases = MutableStateFlow(emptySet<String>())
    /**
     * Starts false and is never set in this class, so every suspend method below stays suspended
     * until something else makes it true.
     */
    private val validationEnabled = MutableStateFlow(false)

    suspend fun validatePurchase(
        inAppPurchase: InAppPurchase,
        appodealCallback: InAppPurchaseValidateCallback?,
        requestContext: b0_2
    ) {
        // Suspends until validation is enabled
        if (!validationEnabled.first { it }) return
        // A null result falls through to the run block and reports IAPValidationTimeout. That
        // result comes either from the 10 second limit running out or from the action itself
        // returning null.
        withTimeoutOrNull(10_000L, PurchaseTimeoutAction(
            inAppPurchaseValidator = this,
            appodealCallback = appodealCallback,
            purchase = inAppPurchase,
            requestContext = requestContext
        )) ?: run {
            appodealCallback?.onInAppPurchaseValidateFail(
                inAppPurchase = inAppPurchase,
                errors = listOf(ServiceError.IAPValidationTimeout)
            )
        }
    }

    suspend fun validateRevenue(revenueInfo: RevenueInfo) {
        if (!validationEnabled.first { it }) return
        withTimeoutOrNull(10_000L) {
            sdkAnalytics.sendRevenue(revenueInfo)
        }
    }

    suspend fun sendEvent(name: String, value: String, params: Map<String, String>) {
        if (!validationEnabled.first { it }) return
        withTimeoutOrNull(10_000L) {
            sdkAnalytics.trackEvent(name, value, params)
        }
    }
}
