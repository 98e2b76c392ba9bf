// Stand-in for an SDK's formatted debug log under a compiled name (dispatch3.MultiTaskRunnable kind 9).
package tracing

import android.util.Log

object DebugLog {
    @JvmStatic
    fun log(format: String, vararg args: Any?) {
        Log.d("DebugLog", String.format(format, *args))
    }
}
