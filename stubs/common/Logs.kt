// media3's logger under a short package (a library class under another name): hands on to androidx.media3's Log.
package common

import androidx.media3.common.util.Log

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) = Log.w(tag, message)

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) = Log.e(tag, message, error)
}
