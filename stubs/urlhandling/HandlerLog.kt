// Stand-in for the Verve next-gen SDK's logger under a short package (the SDK can't be had): lines go to the
// platform log.
package urlhandling

import android.util.Log

object HandlerLog {
    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun error(tag: String, message: String?, error: Throwable?) {
        Log.e(tag, message.orEmpty(), error)
    }
}
