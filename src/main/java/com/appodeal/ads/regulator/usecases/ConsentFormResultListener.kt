/*
 * Turns consent-info update results and UMP form-load failures into the outcome of one suspended
 * coroutine. Update outcomes resume the continuation normally with a success or failure wrapper. A
 * form-load failure resumes it by throwing. Only one callback should fire per continuation,
 * because resuming twice throws IllegalStateException.
 */
package com.appodeal.ads.regulator.usecases

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ump.toConsentManagerError
import com.facebook.appevents.m_2
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConsentFormResultListener(
    @JvmField val continuation: CancellableContinuation<Any?>
) : ConsentInfoUpdateCallback,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    /**
     * Resumes normally with the error wrapped as a failure value, so the awaiting caller receives
     * it as a result and must inspect it.
     */
    override fun onFailed(error: ConsentManagerError) {
        continuation.resume(error.asFailure())
    }

    override fun onUpdated() {
        // There is no payload, so Unit wrapped as success signals completion.
        continuation.resume(Unit.asSuccess())
    }

    override fun onConsentFormLoadFailure(umpError: FormError) {
        m_2.O(6, "[UMP] UmpConsentForm - OnConsentFormLoadFailureListener: $umpError", null)
        // Unlike onFailed, this throws at the suspension point after converting the FormError to a
        // ConsentManagerError.
        continuation.resumeWithException(umpError.toConsentManagerError())
    }
}
