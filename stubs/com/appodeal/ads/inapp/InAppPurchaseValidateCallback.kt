// Stand-ins for the ad SDK's in-app purchase callbacks: the app's validation callback (here only its failure is
// called) and the purchase listener the validator keeps.
package com.appodeal.ads.inapp

import com.appodeal.ads.service.ServiceError

interface InAppPurchaseValidateCallback {
    fun onInAppPurchaseValidateFail(inAppPurchase: InAppPurchase, errors: List<ServiceError>)
}

interface AppodealPurchaseListener
