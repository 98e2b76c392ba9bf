package g60

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit

/**
 * A duration as its raw Long (kotlin.time's encoding): nanoseconds shifted left by one while they fit
 * in ±4611686018426999999, else milliseconds shifted left by one with the lowest bit set.
 */
object RawDuration {
    /** The parser's "no duration": a nanosecond value no real duration takes. */
    const val INVALID: Long = 0x7FFF_FFFF_FFFF_FFFEL

    private const val MAX_NANOS = 4611686018426999999L
    private const val MAX_MILLIS = 4611686018427387903L

    @JvmStatic
    fun toDuration(raw: Long): Duration {
        val value = raw shr 1
        if ((raw and 1L) == 0L) return value.toDuration(DurationUnit.NANOSECONDS)
        return when (value) {
            MAX_MILLIS -> Duration.INFINITE
            -MAX_MILLIS -> -Duration.INFINITE
            else -> value.toDuration(DurationUnit.MILLISECONDS)
        }
    }

    @JvmStatic
    fun fromDuration(d: Duration): Long {
        if (d.isInfinite()) return ((if (d.isPositive()) MAX_MILLIS else -MAX_MILLIS) shl 1) + 1L
        val nanos = d.inWholeNanoseconds
        if (-MAX_NANOS <= nanos && nanos <= MAX_NANOS) return nanos shl 1
        return (d.inWholeMilliseconds.coerceIn(-MAX_MILLIS, MAX_MILLIS) shl 1) + 1L
    }

    @JvmStatic
    fun plus(a: Long, b: Long): Long = fromDuration(toDuration(a) + toDuration(b))

    @JvmStatic
    fun negate(raw: Long): Long = ((-(raw shr 1)) shl 1) + (raw and 1L)

    @JvmStatic
    fun rawEquals(a: Long, b: Long): Boolean = a == b
}

/** Conversions between duration units; Long results saturate at Long.MIN_VALUE/MAX_VALUE. */
object UnitConversions {
    @JvmStatic
    fun convertUnchecked(value: Long, from: DurationUnit, to: DurationUnit): Long =
        to.toTimeUnit().convert(value, from.toTimeUnit())

    @JvmStatic
    fun convert(value: Long, from: DurationUnit, to: DurationUnit): Long = convertUnchecked(value, from, to)

    @JvmStatic
    fun convertDouble(value: Double, from: DurationUnit, to: DurationUnit): Double {
        val ratio = to.toTimeUnit().convert(1L, from.toTimeUnit())
        if (ratio > 0) return value * ratio
        return value / from.toTimeUnit().convert(1L, to.toTimeUnit())
    }
}

object MillisConversions {
    /** [value] in [unit] as milliseconds, saturated at Long.MAX_VALUE/MIN_VALUE. */
    @JvmStatic
    fun toMillisSaturated(value: Long, unit: DurationUnit): Long =
        UnitConversions.convertUnchecked(value, unit, DurationUnit.MILLISECONDS)
}

/** The bounds a parsed Long keeps to: a sign is allowed, and too many digits saturate to [overflowValue]. */
class LongParseLimits(
    @JvmField val allowSign: Boolean,
    @JvmField val maxBeforeLastDigit: Long,
    @JvmField val maxLastDigit: Int,
    @JvmField val overflowValue: Long,
) {
    companion object {
        @JvmField
        val DEFAULT = LongParseLimits(true, Long.MAX_VALUE / 10, (Long.MAX_VALUE % 10).toInt(), Long.MAX_VALUE)
    }
}
