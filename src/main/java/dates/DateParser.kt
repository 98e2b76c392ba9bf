package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads the ISO 8601 times the Graph API writes, e.g. "2026-12-14T03:00:00+0000"; an unparseable text throws. */
object DateParser {
    @JvmStatic
    fun parse(text: String?): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text ?: "")!!
}
