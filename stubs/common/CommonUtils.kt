// Stand-in for media3's Util under a short name: an xs:dateTime in milliseconds since the epoch.
package common

import java.time.OffsetDateTime

object CommonUtils {
    @JvmStatic
    fun parseDateTime(value: String): Long = OffsetDateTime.parse(value).toInstant().toEpochMilli()
}
