package logging

import android.util.Log

/** The log of the view checks (viewcheck.*): a failed check and a check a scope does not support, under the check's tag. */
class MetricLogger(private val tag: String) {
    fun logFailure(error: Throwable?, message: () -> Any) {
        Log.w(tag, message().toString(), error)
    }

    fun logUnsupported(error: Throwable?, message: () -> Any) {
        Log.i(tag, message().toString(), error)
    }
}
