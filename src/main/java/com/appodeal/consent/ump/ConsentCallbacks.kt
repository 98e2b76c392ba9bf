/*
 * Bridges callback-style listeners to one suspended coroutine by having each callback resume the
 * same CancellableContinuation. A UMP update failure is mapped through toConsentManagerError, and
 * an IronSource init result becomes either success or an exception. A continuation can be resumed
 * only once, so only one of these callbacks may fire for each instance.
 */
package com.appodeal.consent.ump

import com.facebook.appevents.m_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.zaldetra.sdk.logs.logging.impl.logInfo

internal class ConsentCallbacks(
    private val continuation: CancellableContinuation<Unit>
) : ConsentInformation.OnConsentInfoUpdateFailureListener, InitListener {

    override fun onConsentInfoUpdateFailure(umpError: FormError) {
        m_2.O(6, "[UMP] OnConsentInfoUpdateFailureListener: $umpError", null)
        // Resuming with a failure makes the awaiting suspend call throw the mapped
        // ConsentManagerError.
        val error = Result.failure<Unit>(umpError.toConsentManagerError())
        continuation.resumeWith(error)
    }

    override fun onInitSuccess() {
        logInfo(tag = "IronSourceAdapter", message = "IronSource SDK initialized successfully")
        continuation.resume(Unit)
    }

    override fun onInitFailed(error: IronSourceError) {
        logInfo(tag = "IronSourceAdapter", message = "IronSource SDK initialization failed: $error")
        continuation.resumeWithException(Exception("IronSource SDK initialization failed: $error"))
    }
}
