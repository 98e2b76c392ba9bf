// Stand-in for the zaldetra SDK's logging (the SDK can't be had): an error line with its cause, to the platform log.
package org.zaldetra.sdk.logs.logging.impl

import android.util.Log

fun logError(tag: String, message: String, error: Throwable?) {
    Log.e(tag, message, error)
}
