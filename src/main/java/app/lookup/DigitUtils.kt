/*
 * Character helpers for parsing: a case-insensitive hash over part of a CharSequence, and a helper
 * that throws NumberFormatException for a bad digit.
 */
package app.lookup

import app.actions.ActionCallback
import app.callbacks.ActionCallbackPlaceholder

object DigitUtils {
    @JvmField
    val ZERO = 0

    init {
        io.sentry.config.a.p(
            ActionCallback.defaults,
            org.zaldetra.sdk.ads.cache.impl.b_2(28),
            ActionCallbackPlaceholder(0.toByte(), 28)
        )
        // Hex digit value per character code, -1 for characters that are not hex digits.
        (0..255).map { code ->
            when {
                code in '0'.code..'9'.code -> code - 48L
                code.toLong() in 97L..102L -> code - 97L + 10
                code.toLong() in 65L..70L -> code - 65L + 10
                else -> -1L
            }
        }.toLongArray()
        // Lowercase hex digit characters as bytes.
        (0..15).map { digit ->
            (if (digit < 10) '0' + digit else 'a' + (digit - 10)).code.toByte()
        }.toByteArray()
    }

    @JvmStatic
    fun CharSequence.hashIgnoreCase(fromIndex: Int, toIndex: Int): Int {
        // The hash works like String.hashCode over the half-open range fromIndex until toIndex,
        // adding 32 to ASCII A–Z to fold them to lowercase. For example, "Ab" and "aB" both give
        // 97*31+98 = 3105. An empty range gives 0, and long inputs overflow and wrap silently.
        var hash = 0
        for (index in fromIndex until toIndex) {
            var symbol = this[index].code
            if (symbol in 'A'.code..'Z'.code) {
                symbol += 32
            }
            hash = hash * 31 + symbol
        }
        return hash
    }

    @JvmStatic
    fun throwInvalidDigit(s: CharArraySequence, pos: Int) {
        // This always throws, but its declared return type is Unit, so the compiler does not know
        // control stops here.
        throw NumberFormatException("Invalid number: $s, wrong digit: ${s[pos]} at position $pos")
    }
}
