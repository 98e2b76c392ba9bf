package app.streak

import java.text.NumberFormat
import java.util.Locale

/** Hours live, with at most one decimal, in the locale's digits: 5,400,000 ms gives "1.5". */
fun formatHours(durationMs: Long, locale: Locale): String {
    val format = NumberFormat.getNumberInstance(locale)
    format.maximumFractionDigits = 1
    return format.format(durationMs / 3_600_000.0)
}
