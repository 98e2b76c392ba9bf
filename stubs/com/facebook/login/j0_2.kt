// Stand-in for the Facebook login SDK's activity-start delegate under its compiled name (the SDK can't be had): starts
// the login activity for a result and gives the activity it runs in.
package com.facebook.login

import android.app.Activity
import android.content.Intent

interface j0_2 {
    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun t(): Activity?
}
