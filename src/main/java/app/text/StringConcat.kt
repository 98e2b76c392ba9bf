/*
 * Small stateless helpers, each doing one fixed step: integer arithmetic, building strings with
 * StringBuilder, setting spans, storing map entries, removing a preference, writing one map entry
 * to a writer, subscribing a listener, and mapping SVG unit and gradient-spread names to integers.
 * Builders and maps passed in are mutated in place, and any string returned from a passed-in
 * builder includes whatever the caller had already appended.
 */
package app.text

import android.content.SharedPreferences
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import app.ads.callbacks.AnimatorHolder
import com.explorestack.protobuf.StringValue
import events.Emitter
import io.bidmachine.media3.common.b_2
import io.sentry.ILogger
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import listeners.Listener2
import logging.DebugLog
import org.xml.sax.Attributes
import svg.AttributeName

/**
 * Multiplication binds first, so mulAdd(2, 3, 4, 5) is 6 + 4 + 5 = 15, and overflow wraps as Int
 * arithmetic does.
 */
fun mulAdd(a: Int, b: Int, c: Int, d: Int): Int {
    return a * b + c + d
}

fun hashMix(map: Map<*, *>, seed: Int, factor: Int): Int {
    // The map's content-based hash is added to seed before scaling, so maps with equal entries mix
    // the same way; seed 1, hash 2, factor 31 gives 93.
    return factor * (seed + map.hashCode())
}

fun attributeOrdinal(atts: Attributes, index: Int): Int {
    return AttributeName.fromName(atts.getLocalName(index)).ordinal
}

fun mergeValues(value: StringValue, other: StringValue): StringValue {
    // Copies value into a new builder, merges other over it, and builds without the initialization
    // check that build() would run.
    return StringValue.newBuilder(value).mergeFrom(other).buildPartial()
}

fun concatWithChar(
    c: Char,
    a: String,
    b: String,
): String {
    // The char goes after both strings, not between them: ('x', "a", "b") gives "abx".
    return StringBuilder(a)
        .append(b)
        .append(c)
        .toString()
}

fun appendFormatted(
    value: Int,
    prefix: String,
    separator: String,
    suffix: String,
    builder: StringBuilder,
): String {
    // Text is appended after the builder's existing contents, and the builder keeps it after the
    // call.
    builder.append(prefix)
    builder.append(separator)
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun concat5(
    a: String,
    b: String,
    c: String,
    d: String,
    e: String,
): String {
    return StringBuilder(a)
        .append(b)
        .append(c)
        .append(d)
        .append(e)
        .toString()
}

fun appendFloat(
    builder: StringBuilder,
    value: Float,
    suffix: String,
): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendMessage(
    throwable: Throwable,
    builder: StringBuilder,
): String {
    // A throwable without a message appends the text "null".
    builder.append(throwable.message)
    return builder.toString()
}

// [base], [value] and [suffix] only serve the null checks on the locale and the result.
fun toLowerLocale(
    base: Locale,
    value: String,
    prefixValue: String,
    locale: Locale,
    suffix: String,
): String {
    // Only prefixValue and locale shape the result; an explicit locale keeps lowercasing from
    // depending on the device default, for example the Turkish dotted i.
    return prefixValue.lowercase(locale)
}

fun buildLongString(
    value: Long,
    prefix: String,
    separator: String,
    suffix: String,
): StringBuilder {
    // Returns the builder so callers can keep appending; (5L, "[", ",", "]") gives "[5,]".
    return StringBuilder(prefix)
        .append(value)
        .append(separator)
        .append(suffix)
}

fun buildFloatString(
    value: String,
    left: Float,
    separator: String,
    right: Float,
    suffix: String,
): StringBuilder {
    // Floats print through Float.toString, so 1f appears as "1.0".
    return StringBuilder(value)
        .append(left)
        .append(separator)
        .append(right)
        .append(suffix)
}

fun buildString5(
    a: String,
    b: String,
    c: String,
    d: String,
    e: String,
): StringBuilder {
    return StringBuilder(a)
        .append(b)
        .append(c)
        .append(d)
        .append(e)
}

fun applyStyleSpan(
    style: Int,
    builder: SpannableStringBuilder,
    start: Int,
    end: Int,
    flags: Int,
) {
    // start and end must lie within the builder's length or setSpan throws; flags decide how the
    // span grows when text is inserted at its edges.
    builder.setSpan(StyleSpan(style), start, end, flags)
}

fun logWithIndex(
    index: Int,
    prefix: String,
    logs: String,
) {
    // The index follows prefix directly, with no separator.
    val message = StringBuilder(prefix).append(index).toString()
    DebugLog.log(logs, message)
}

fun putPair(
    firstValue: Int,
    map: HashMap<String, Int>,
    key: String,
    secondValue: Int,
    secondKey: String,
) {
    // If key equals secondKey, the second write wins and firstValue is lost.
    map[key] = firstValue
    map[secondKey] = secondValue
}

fun removePreference(
    prefs: SharedPreferences,
    key: String,
) {
    // apply() updates memory at once and writes to disk asynchronously, without reporting failure.
    prefs.edit().remove(key).apply()
}

fun applyUnderlineSpan(
    builder: SpannableStringBuilder,
    start: Int,
    end: Int,
    flags: Int,
) {
    builder.setSpan(UnderlineSpan(), start, end, flags)
}

fun logAppend(
    builder: StringBuilder,
    value: Char,
    separator: String,
    logs: String,
) {
    builder.append(value)
    builder.append(separator)
    Log.e(logs, builder.toString())
}

fun putIntegerPair(
    map: HashMap<String, Int?>,
    key: String,
    value: Int?,
    secondValue: Int,
    secondKey: String,
) {
    // A null value is stored as an explicit entry, so containsKey(key) is true afterwards.
    map[key] = value
    map[secondKey] = secondValue
}

@Throws(IOException::class)
fun writeMapEntry(
    map: HashMap<String, Any?>,
    key: String,
    writer: AnimatorHolder,
    field: String,
    logger: ILogger,
) {
    // A missing key yields null, which is still passed on, so the field name is written even when
    // the key is absent.
    val value = map[key]
    writer.name(field)
    writer.value(logger, value)
}

@Throws(IOException::class)
fun writeConcurrentMapEntry(
    map: ConcurrentHashMap<String, Any?>,
    key: String,
    writer: AnimatorHolder,
    field: String,
    logger: ILogger,
) {
    // The map is read once, so a concurrent change after the lookup does not alter what is
    // written.
    val value = map[key]
    writer.name(field)
    writer.value(logger, value)
}

fun registerListener(
    listener: Listener2,
    emitter: Emitter,
) {
    emitter.subscribe(b_2(listener))
}

/** Returns the 1-based position of an SVG unit name. */
fun parseUnit(s: String?): Int {
    if (s == null) throw NullPointerException("Name is null")
    return when {
        // Matching is exact and case-sensitive: "mm" gives 6, while "PX" falls through to
        // IllegalArgumentException.
        s.equals("percent") -> 9
        s.equals("px") -> 1
        s.equals("em") -> 2
        s.equals("ex") -> 3
        s.equals("in") -> 4
        s.equals("cm") -> 5
        s.equals("mm") -> 6
        s.equals("pt") -> 7
        s.equals("pc") -> 8
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$s")
    }
}

/** Returns the 1-based position of an SVG gradient spread name. */
fun parseGradientSpread(s: String?): Int {
    if (s == null) throw NullPointerException("Name is null")
    return when {
        // As with units, "Pad" or any other spelling throws IllegalArgumentException.
        s.equals("pad") -> 1
        s.equals("reflect") -> 2
        s.equals("repeat") -> 3
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$s")
    }
}
