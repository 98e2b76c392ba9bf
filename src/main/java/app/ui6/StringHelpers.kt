/*
 * Small static helpers, marked @JvmStatic so Java calls them as plain static methods. They build
 * strings and debug log lines, compare a spinner's selection with list entries, write boolean
 * preferences, label saved RTMP destinations and parse JSON. The object keeps no state between
 * calls, and the builder variants mutate the StringBuilder passed in.
 */
package app.ui6

import com.jaredrummler.materialspinner.MaterialSpinner

object StringHelpers {
    @JvmStatic
    fun storeBoolean(preferences: android.content.SharedPreferences, key: String, value: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no result.
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun spinnerSelectionContains(spinner: MaterialSpinner, items: List<*>, text: String): Boolean {
        // selectedIndex indexes the caller's list, not the spinner's items, so both must be in the
        // same order; an index outside the list throws. The match is a case-sensitive substring
        // test, so "Custom RTMP" contains "RTMP".
        return items[spinner.selectedIndex].toString().contains(text)
    }

    @JvmStatic
    fun getFromEnd(offset: Int, items: List<*>): Any? {
        // offset 1 gives the last element and offset 2 the one before. Offset 0 or any offset
        // above the size lands outside the list and throws IndexOutOfBoundsException.
        return items[items.size - offset]
    }

    @JvmStatic
    fun getSpinnerSelectedText(spinner: MaterialSpinner, items: List<*>): String {
        return items[spinner.selectedIndex].toString()
    }

    @JvmStatic
    fun joinWithObject(value: Any?, prefix: String, suffix: String): String {
        // A null value is appended as the text "null", so joinWithObject(5, "[", "]") gives "[5]"
        // and a null gives "[null]".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun concatStrings(first: String, second: String): String {
        return first + second
    }

    @JvmStatic
    fun formatWithArgs(format: String, message: String, count: Int, args: Array<Any?>): String {
        // Arrays.copyOf keeps the first count args, padding with nulls when count exceeds the
        // array. With format "%s-%s", args [a, b, c] and count 2, the result is "a-b"; a negative
        // count throws.
        return java.lang.String.format(format, *java.util.Arrays.copyOf(args, count))
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    @JvmStatic
    fun appendAdEvent(checked: String, message: String, prefix: String, event: com.inmobi.media.e2_2): String {
        return StringBuilder(prefix).append(event).toString()
    }

    @JvmStatic
    fun appendAdInfo(checked: String, message: String, prefix: String, info: com.inmobi.media.i2_2): String {
        return StringBuilder(prefix).append(info).toString()
    }

    @JvmStatic
    fun appendAdMeta(checked: String, message: String, prefix: String, meta: com.inmobi.media.m1_2): String {
        return StringBuilder(prefix).append(meta).toString()
    }

    @JvmStatic
    fun appendAdConfig(checked: String, message: String, prefix: String, config: com.inmobi.media.xi_2): String {
        return StringBuilder(prefix).append(config).toString()
    }

    @JvmStatic
    fun appendPairToBuilder(builder: StringBuilder, value: Any?, suffix: String): String {
        // The caller's builder keeps the appended text, and the returned String is a snapshot that
        // later appends don't change.
        builder.append(value).append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendFourToBuilder(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
        builder.append(first).append(second).append(third).append(fourth)
        return builder.toString()
    }

    @JvmStatic
    fun formatNow(format: java.text.SimpleDateFormat): String {
        return format.format(java.util.Date())
    }

    @JvmStatic
    fun newBuilderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
        // Returns the builder itself so callers can keep appending, e.g. value 3, "(" and ")" give
        // a builder holding "(3)".
        return StringBuilder(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun newBuilderWith(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    @JvmStatic
    fun newBuilderConcat(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    @JvmStatic
    fun buildAdMessage(checked: String, message: String, prefix: String, config: com.inmobi.media.xi_2, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(config).append(suffix)
    }

    @JvmStatic
    fun property1Of(owner: Class<*>, name: String, signature: String, flags: Int, factory: kotlin.jvm.internal.ReflectionFactory): kotlin.reflect.KProperty1<*, *> {
        // Wraps a PropertyReference1Impl for the named property on owner, passes it through the
        // reflection factory, and returns the KProperty1 that comes back.
        return factory.property1(kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, flags))
    }

    @JvmStatic
    fun logWithPrefix(value: Int, prefix: String, tag: String) {
        android.util.Log.d(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun storeBooleanAsync(preferences: android.content.SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun sendAdEvent(prefix: String, text: String, logger: com.inmobi.media.y9_2, tag: String) {
        logger.b(tag, StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun logConcat(prefix: String, text: String, tag: String) {
        android.util.Log.d(tag, StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun appendThreeToBuilder(first: String, second: String, builder: StringBuilder, third: String) {
        builder.append(first).append(second).append(third)
    }

    @JvmStatic
    fun spinnerItemEquals(spinner: MaterialSpinner, index: Int, text: String): Boolean {
        // Unlike the methods around it, this reads the spinner's own items at an explicit index;
        // the comparison is exact and case-sensitive.
        return spinner.getItems<Any?>()[index].toString() == text
    }

    @JvmStatic
    fun spinnerSelectedEquals(spinner: MaterialSpinner, items: List<*>, text: String): Boolean {
        return items[spinner.selectedIndex].toString() == text
    }

    /** A saved RTMP destination's label: its preset's name, else (a preset no longer known) its server's host or URL. */
    @JvmStatic
    fun serverLabel(context: android.content.Context, destination: rtmp.preset.RtmpDestination): String {
        // forId yields null for an id no known preset has, which sends control to the fallback
        // below.
        val preset = rtmp.preset.RtmpPresets.forId(destination.presetId)
        if (preset != null) {
            return context.getString(preset.nameRes)
        }
        // When extractHost gives null, the whole serverUrl is used as the label.
        return rtmp.preset.RtmpUrlUtils.extractHost(destination.serverUrl) ?: destination.serverUrl
    }

    /** The privacy sheet's parameters: the text as a JSON object, null when it is not one. */
    @JvmStatic
    fun parsePrivacySheetParams(text: String): org.json.JSONObject? =
        try {
            // Any text that isn't a JSON object, such as a JSON array or malformed input, makes
            // the constructor throw JSONException, and the result is null.
            org.json.JSONObject(text)
        } catch (e: org.json.JSONException) {
            null
        }
}
