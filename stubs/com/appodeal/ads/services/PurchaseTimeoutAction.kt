// Stand-in for the ad SDK's purchase validation step that InAppPurchaseValidator runs under its ten-second limit.
// No validation service (AppsFlyer, Adjust) runs here, so a purchase is never validated: the callback hears that
// it failed, with no service error.
package com.appodeal.ads.services

import app.dispatch.b0_2
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import kotlinx.coroutines.CoroutineScope

internal class PurchaseTimeoutAction(
    private val inAppPurchaseValidator: InAppPurchaseValidator,
    private val appodealCallback: InAppPurchaseValidateCallback?,
    private val purchase: InAppPurchase,
    private val requestContext: b0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appodealCallback?.onInAppPurchaseValidateFail(purchase, emptyList())
    }
}
