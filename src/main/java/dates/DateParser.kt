package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses the ISO-8601 times that the platform APIs return: YouTube's RFC 3339 times
 * ("2024-05-01T10:00:00Z", "2024-05-01T10:00:00.123Z") and Facebook's created_time
 * ("2024-05-01T10:00:00+0000").
 */
object DateParser {
    private val patterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
    )

    /** Throws [ParseException] when the text matches none of the forms (callers rely on it). */
    @JvmStatic
    fun parse(text: String?): Date {
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                return format.parse(text ?: break) ?: continue
            } catch (_: ParseException) {
            }
        }
        throw ParseException("Unparseable date: $text", 0)
    }

    @JvmStatic
    fun toDate(text: String?): Date = parse(text)
}
