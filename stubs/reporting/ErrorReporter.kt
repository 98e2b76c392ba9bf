// Stand-ins for Digital Turbine's error reporting (an SDK that can't be had; see ignite/IgniteConnection.kt): the
// report goes to the Android log.
package reporting

import android.util.Log

enum class ErrorCategory {
    ONE_DT_GENERAL_ERROR,
}

enum class ErrorType {
    IGNITE_SERVICE_UNAVAILABLE,
}

object ErrorReporter {
    @JvmStatic
    fun report(category: ErrorCategory, details: Any?) {
        Log.w("ErrorReporter", "$category: $details")
    }

    /** A caught failure reported without details (an ad SDK's swallowed lookup error). */
    @JvmStatic
    fun report() {
        Log.w("ErrorReporter", "error")
    }
}
