package app.layout

import java.time.Instant
import java.time.LocalDate
import java.time.MonthDay
import java.time.ZoneId
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.text.Regex

// A `{key}` placeholder in a text template.
val PLACEHOLDER = Regex("\\{(\\w+)\\}")

fun resolveMacro(default: String, env: ComponentEnv): String = when (default) {
    "@avatar" -> ""
    "@channel_url" -> env.channelUrl
    "@platform" -> env.platform
    "@account" -> env.account
    else -> default
}

// Formats a count of seconds as h:mm:ss, or mm:ss below an hour; negatives count as 0.
fun formatDuration(totalSeconds: Long): String {
    // e.g. 3725 gives 1:02:05 and 65 gives 01:05.
    val s = totalSeconds.coerceAtLeast(0L)
    val hours = s / 3600
    val minutes = (s % 3600) / 60
    val seconds = s % 60
    return if (hours > 0) "%d:%02d:%02d".format(Locale.US, hours, minutes, seconds)
    else "%02d:%02d".format(Locale.US, minutes, seconds)
}

// The digits of [raw] as a positive Long; null when there are none, more than 15, or they make zero.
fun parseDigitsOrNull(raw: String?): Long? {
    // Non-digits are dropped, so "1,200" parses as 1200; the 15-digit cap keeps the value inside
    // Long range.
    val d = (raw ?: "").filter { it in '0'..'9' }
    return d.takeIf { it.isNotEmpty() && it.length <= 15 }?.toLongOrNull()?.takeIf { it > 0 }
}

/**
 * Order for a placeholder: built value, then the field's default, then empty.
 */
fun resolveSource(
    source: Measurable,
    t: ComponentTemplate,
    values: LinkedHashMap<String, String>,
    env: ComponentEnv,
): String = when (source) {
    is Bind -> values[source.key] ?: ""
    is Literal ->
        if (source.i18n != null) env.strings(source.i18n) ?: source.text else source.text
    is Template -> {
        val base = source.i18n?.let { env.strings(it) } ?: source.tpl
        PLACEHOLDER.replace(base) { m ->
            val key = m.groupValues[1]
            values[key] ?: t.findField(key)?.default ?: ""
        }
    }
    // Bind, Literal and Template are the only text sources LayerParser.readTextContent makes.
    else -> ""
}

// Whole seconds, rounded up, from [nowMs] until the start of [until]'s target day in the
// system zone; 0 once that moment has passed.
fun secondsUntil(until: MonthDay, nowMs: Long): Long {
    val zone = ZoneId.systemDefault()
    val targetMs = nextOccurrence(until, nowMs, zone).atStartOfDay(zone).toInstant().toEpochMilli()
    val diff = targetMs - nowMs
    // Adding 999 rounds up, so 1 ms left still reads as 1 second.
    return if (diff <= 0L) 0L else (diff + 999) / 1000
}

// This year's [until], or next year's once today is more than two days past it.
fun nextOccurrence(until: MonthDay, nowMs: Long, zone: ZoneId): LocalDate {
    val today = Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate()
    val thisYear = until.atYear(today.year)
    // Within the two days after the date, this year's date is kept, so the countdown shows 0
    // rather than jumping a year.
    return if (today.isAfter(thisYear.plusDays(2))) until.atYear(today.year + 1) else thisYear
}

/**
 * Keys keep insertion order: declared fields in authored order, then extra instance keys.
 */
fun buildValues(
    t: ComponentTemplate,
    instance: ComponentInstance,
    env: ComponentEnv,
): LinkedHashMap<String, String> {
    val v = LinkedHashMap<String, String>()
    // Declared fields first (for defaults), preserving authored order.
    for (f in t.fields) {
        // An instance value wins; only an absent one falls back to the resolved default.
        v[f.key] = instance.values[f.key] as String? ?: resolveMacro(f.default, env)
    }
    // Then any instance value that has no declared field.
    for ((k, value) in instance.values) {
        if (k !in v) v[k] = value as String
    }
    return v
}
