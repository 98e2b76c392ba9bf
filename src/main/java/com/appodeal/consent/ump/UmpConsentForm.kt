/*
 * Loads a UMP consent form and shows it once on the main thread. prepare suspends until a load
 * callback stores the form in umpForm, and show then displays that form and reports its dismissal
 * to the listener. Because umpForm is cleared after each showing, calling show before a successful
 * prepare, or a second time, reports an InternalError instead.
 */
package com.appodeal.consent.ump

import android.app.Activity
import android.content.Context
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.facebook.appevents.m_2
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UmpConsentForm : ConsentForm {

    /**
     * Main.immediate runs the launched work at once when the caller is already on the main thread,
     * instead of posting it.
     */
    private val dispatcher = Dispatchers.Main.immediate
    private val scope = CoroutineScope(dispatcher)
    private var umpForm: com.google.android.ump.ConsentForm? = null

    suspend fun prepare(context: Context): Result<Unit> {
        m_2.O(6, "[UMP] UmpConsentForm - prepare", null)
        return withContext(dispatcher) {
            // Both load callbacks resume with a Result rather than an exception, so a UMP load
            // error reaches the caller as Result.failure.
            suspendCoroutine<Result<Unit>> { continuation ->
                UserMessagingPlatform.loadConsentForm(
                    context,
                    { form ->
                        umpForm = form
                        continuation.resume(Result.success(Unit))
                    },
                    { error ->
                        m_2.O(6, "[UMP] UmpConsentForm - prepare: $error", null)
                        continuation.resume(Result.failure(error.toConsentManagerError()))
                    }
                )
            }
        }
    }

    override fun show(activity: Activity, listener: OnConsentFormDismissedListener?) {
        scope.launch {
            if (umpForm != null) {
                m_2.O(6, "[UMP] UmpConsentForm - show", null)
                // Suspends until the form's dismissal callback, and a null FormError means the
                // form closed without error, which is passed on as a null ConsentManagerError.
                val result = suspendCoroutine<FormError?> { continuation ->
                    umpForm?.show(activity) { error ->
                        m_2.O(6, "[UMP] UmpConsentForm - show: $error", null)
                        continuation.resume(error)
                    }
                }
                listener?.onConsentFormDismissed(result?.toConsentManagerError())
                umpForm = null
            } else {
                m_2.O(6, "[UMP] UmpConsentForm - show: NO FORM", null)
                listener?.onConsentFormDismissed(
                    ConsentManagerError.InternalError("Unexpected error. UMP UmpConsentForm is not loaded")
                )
            }
        }
    }
}
