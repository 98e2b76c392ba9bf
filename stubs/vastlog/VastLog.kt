// Stand-in for BidMachine's VAST logger (the SDK can't be had): errors and debug lines (a format and its values)
// under the view's tag, to the platform log.
package vastlog

import android.util.Log

object VastLog {
    @JvmStatic
    fun error(tag: String?, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun debug(tag: String?, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}
