// Stand-in for an ad SDK's log (the SDK can't be had): a format and its values under a logger's tag, to the platform
// log as an error or a debug line.
package adlog

import android.util.Log
import render.TagLogger

object AdLog {
    @JvmStatic
    fun log(logger: TagLogger, error: Boolean, format: String, vararg args: Any?) {
        val message = String.format(format, *args)
        if (error) Log.e(logger.tag, message) else Log.d(logger.tag, message)
    }
}
