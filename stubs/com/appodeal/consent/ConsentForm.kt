// Stand-in for the consent SDK's consent form type: shown over an activity, reporting its dismissal.
package com.appodeal.consent

import android.app.Activity

interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener?)
}

fun interface OnConsentFormDismissedListener {
    /** [error] is null when the form closed normally. */
    fun onConsentFormDismissed(error: ConsentManagerError?)
}
