/*
 * Shows the UMP privacy options form only for an activity that is neither finishing nor destroyed.
 * Any form error is mapped through toConsentManagerError and passed to the listener when the form
 * is dismissed.
 */
package com.appodeal.consent.ump

import android.app.Activity
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.facebook.appevents.m_2
import com.google.android.ump.UserMessagingPlatform

internal class UmpPrivacyOptionsForm : ConsentForm {

    override fun show(activity: Activity, listener: OnConsentFormDismissedListener?) {
        activity.takeIf { !activity.isFinishing && !activity.isDestroyed }?.let {
            m_2.O(6, "[UMP] UmpPrivacyOptionsForm - show", null)
            UserMessagingPlatform.showPrivacyOptionsForm(
                it, { formError -> listener?.onConsentFormDismissed(formError?.toConsentManagerError()) }
            )
        } ?: run {
            // For an activity that is no longer alive the form is never requested, and the
            // listener instead receives an ActivityIsDestroyedError naming that activity.
            val errorMessage = "Privacy options form cannot be shown: $activity is not alive"
            val error = ConsentManagerError.ActivityIsDestroyedError(errorMessage)
            m_2.O(4, "[UMP] UmpPrivacyOptionsForm - $errorMessage", error)
            listener?.onConsentFormDismissed(error)
        }
    }
}
