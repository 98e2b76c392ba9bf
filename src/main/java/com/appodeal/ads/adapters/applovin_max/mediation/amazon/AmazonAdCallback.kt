/*
 * Resumes a suspended coroutine from whichever listener callback fires. Amazon bid callbacks
 * resume with a Pair keyed amazon_ad_response or amazon_ad_error, which the loader's banner path
 * casts to Pair. The other callbacks resume with Unit or a wrapped success or failure.
 */
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.yandex.mobile.ads.common.InitializationListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private const val TAG = "AmazonAdLoader"

internal class AmazonAdCallback(
    private val continuation: CancellableContinuation<Any?>,
) : DTBAdCallback, OnConsentFormLoadFailureListener, OnCompleteListener<Any?>, InitializationListener {

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        logInternal(TAG, "onSuccess = $dtbAdResponse")
        continuation.resume("amazon_ad_response" to dtbAdResponse)
    }

    override fun onFailure(adError: AdError) {
        logInternal(TAG, "onFailure = Code: ${adError.code}. Message: ${adError.message}")
        // A failure resumes normally with an error pair instead of throwing, so a failed slot
        // still adds a pair to the bids.
        continuation.resume("amazon_ad_error" to adError)
    }

    override fun onInitializationCompleted() {
        continuation.resume(Unit)
    }

    override fun onConsentFormLoadFailure(error: ConsentManagerError) {
        continuation.resume(error.asFailure())
    }

    override fun onComplete(it: Task<Any?>) {
        // Only this callback checks isActive first, so a completion that arrives after
        // cancellation or an earlier resume is skipped.
        if (continuation.isActive) {
            continuation.resume(Unit.asSuccess())
        }
    }
}
