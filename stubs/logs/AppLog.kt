// Stand-in for an ad SDK's log (no registry serves it): to the Android log.
package logs

import android.util.Log

object AppLog {
    @JvmStatic
    fun logMessage(message: String) {
        Log.d("AppLog", message)
    }

    @JvmStatic
    fun logException(error: Throwable) {
        Log.w("AppLog", error)
    }
}
