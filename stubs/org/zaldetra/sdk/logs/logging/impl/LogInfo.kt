// Stand-in for the zaldetra ad SDK's logger (an ad mediation SDK that can't be had): info lines to logcat.
package org.zaldetra.sdk.logs.logging.impl

import android.util.Log

fun logInfo(tag: String, message: String) {
    Log.i(tag, message)
}
