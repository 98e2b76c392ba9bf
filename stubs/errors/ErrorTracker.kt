// Stand-ins for the OneDT/Ignite SDK's error tracker and error kinds under compiled names (the SDK can't be had);
// dispatch3.MultiTaskRunnable (kind 9) reports a failed service-version read through them. It logs.
package errors

import android.util.Log

enum class ErrorType { ONE_DT_GENERAL_ERROR }

object ErrorTracker {
    @JvmStatic
    fun track(type: ErrorType, error: Throwable) {
        Log.w("ErrorTracker", type.name, error)
    }
}
