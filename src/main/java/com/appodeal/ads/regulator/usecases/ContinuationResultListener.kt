/*
 * Adapts Play services tasks, consent-form loading, bitmap loading and token callbacks onto one
 * CancellableContinuation, so that each callback finishes a suspended call. Values are resumed as
 * Any?, so each caller must cast to the type its own listener produces. getToken and onFailure
 * check isActive first and drop late calls. The other callbacks resume unconditionally.
 */
package com.appodeal.ads.regulator.usecases

import android.graphics.Bitmap
import android.util.Log
import bitmaps.ImageCallback
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.taurusx.tax.api.OnTaurusXTokenListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] from whichever callback-style listener it is registered as. */
class ContinuationResultListener(
    @JvmField val continuation: CancellableContinuation<Any?>
) : OnConsentFormLoadSuccessListener,
    OnFailureListener,
    ImageCallback,
    OnTaurusXTokenListener,
    OnCompleteListener<Any> {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        continuation.resume(bitmap)
    }

    /**
     * A null token is passed through as a normal result. If the coroutine was cancelled or already
     * resumed, the token is dropped.
     */
    override fun getToken(token: String?) {
        if (continuation.isActive) {
            continuation.resume(token)
        }
    }

    /**
     * The exception is checked before the result because reading result on a failed Task throws. A
     * cancelled task has no exception, so it reaches the isCanceled branch and cancels the
     * coroutine with no cause.
     */
    override fun onComplete(task: Task<Any>) {
        task.exception?.let { error ->
            continuation.resumeWithException(error)
        } ?: run {
            if (task.isCanceled) {
                continuation.cancel(cause = null)
            } else {
                continuation.resume(task.result)
            }
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // The form is wrapped with asSuccess, which gives it the same success/failure result shape
        // that ConsentFormResultListener produces.
        continuation.resume(form.asSuccess())
    }

    override fun onFailure(e: Exception) {
        // The isActive guard keeps a failure that arrives after cancellation or completion from
        // resuming the continuation a second time.
        if (continuation.isActive) {
            Log.e("AppSetIdInfoManager", "AppSetId wasn't received. Exception", e)
            continuation.resumeWithException(e)
        }
    }

    override fun onBitmapFailed() {
        // A failed load resumes with null rather than an exception, so the caller gets null where
        // it expected a Bitmap.
        continuation.resume(null)
    }
}
