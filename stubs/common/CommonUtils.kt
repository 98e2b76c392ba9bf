// media3's date parser under a short package (a library call under another name): hands on to androidx.media3's
// Util.parseXsDateTime.
package common

import androidx.media3.common.util.Util

object CommonUtils {
    @JvmStatic
    fun parseDateTime(value: String): Long = Util.parseXsDateTime(value)
}
