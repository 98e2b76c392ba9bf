// Stand-in for an SDK's log helper (the SDK can't be had): a value with its label, as a debug line under the tag.
package logging

import android.util.Log

object LogUtils {
    @JvmStatic
    fun debug(value: Any?, label: String, tag: String) {
        Log.d(tag, label + value)
    }
}
