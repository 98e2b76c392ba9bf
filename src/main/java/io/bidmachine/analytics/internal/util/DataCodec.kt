/*
 * Helpers for encoding and converting data: a shared timestamp format, UTF-8 Base64 encoding and
 * decoding with whitespace trimmed around padding, repeating-key XOR over bytes, and conversion
 * between org.json values, Kotlin maps and lists, and Bundles. Close and flush wrappers return a
 * Result instead of throwing. The JSON converters call each other to handle nested structures.
 */
package io.bidmachine.analytics.internal.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Base64
import java.io.Closeable
import java.io.Flushable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Built on first use and shared by every call to formatted; Locale.US keeps the output independent
 * of the device locale.
 */
private val dateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US)
}

internal val Date.formatted: String
    get() = dateFormat.format(this)


/**
 * Whitespace is trimmed before decoding, so " YWJj " decodes the same as "YWJj".
 */
internal fun String.decodeBase64Normalized(): String = normalizeBase64().base64Decode()

internal fun String.base64Encode(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

internal fun String.encodeBase64Normalized(): String = base64Encode().normalizeBase64()

// Trims the part before the first '=' padding character and keeps the padding as is.
internal fun String.normalizeBase64(): String {
    if (isEmpty()) return this
    // Example: " YWJj =" becomes "YWJj" plus "=", giving "YWJj="; without any '=', the whole
    // string is trimmed.
    val separatorIndex = indexOf("=")
    return if (separatorIndex == -1) trim() else substring(0, separatorIndex).trim() + substring(
        separatorIndex
    )
}

/**
 * runCatching captures any exception from close, so callers can ignore it or inspect it.
 */
internal fun Closeable.closeSafely(): Result<Unit> =
    runCatching {
        close()
    }

internal fun ByteArray.xorWithKey(key: String): ByteArray = xorBytes(key.toByteArray(Charsets.UTF_8))

internal fun ByteArray.xorCipherWithKey(key: String): ByteArray = xorBytes(key.toByteArray(Charsets.UTF_8))

// XORs every byte with the key, repeating the key as needed.
private fun ByteArray.xorBytes(key: ByteArray): ByteArray {
    val result = ByteArray(size)
    for (i in indices) {
        // The key index wraps: with a 3-byte key, byte 4 uses key[1] because 4 % 3 = 1.
        result[i] = (this[i].toInt() xor key[i % key.size].toInt()).toByte()
    }
    return result
}

internal fun String.base64Decode(): String {
    // Android's Base64.decode throws IllegalArgumentException on malformed input.
    val decodedBytes = Base64.decode(this, Base64.NO_WRAP)
    return String(decodedBytes, Charsets.UTF_8)
}

internal fun Flushable.flushSafely(): Result<Unit> =
    runCatching {
        flush()
    }

internal fun JSONArray.toList(): MutableList<Any> =
    (0 until length()).mapNotNull { index -> get(index).unwrapJson() }.toMutableList()

internal fun JSONObject.toMap(): MutableMap<String, Any> {
    val result = linkedMapOf<String, Any>()
    for (key in keys()) {
        // Keys holding JSON null are left out; the linked map keeps the order that keys() yields.
        val value = get(key).unwrapJson() ?: continue
        result[key] = value
    }
    return result
}

// JSONObject.NULL becomes null, nested JSON values become maps and lists.
private fun Any.unwrapJson(): Any? = when (this) {
    JSONObject.NULL -> null
    is JSONObject -> toMap()
    is JSONArray -> toList()
    else -> this
}

internal fun List<*>.toJsonArray(): JSONArray {
    val result = JSONArray()
    // Nested lists and maps are converted recursively; any other value, including null, is put as
    // it is.
    forEach { value ->
        when (value) {
            is List<*> -> result.put(value.toJsonArray())
            is Map<*, *> -> result.put(value.toJsonObject())
            else -> result.put(value)
        }
    }
    return result
}

internal fun Map<*, *>.toJsonObject(): JSONObject {
    val result = JSONObject()
    forEach { (rawKey, rawValue) ->
        runCatching {
            val key = rawKey.toString()
            // This return skips only the current entry, dropping empty keys and null values.
            if (key.isEmpty() || rawValue == null) return@forEach
            val normalized =
                when (rawValue) {
                    is List<*> -> rawValue.toJsonArray()
                    is Map<*, *> -> rawValue.toJsonObject()
                    else -> rawValue
                }
            result.put(key, normalized)
        }
    }
    return result
}

internal fun Bundle.toStringMap(): Map<String, Any> {
    val result = mutableMapOf<String, Any>()
    keySet().forEach { key ->
        val value = get(key)
        // Byte and Short widen to Int, CharSequence becomes String, nested Bundles recurse, and
        // other types fall back to toString.
        val normalized = when (value) {
            is Boolean,
            is Int,
            is Long,
            is Float,
            is Double,
            is Char -> value
            is Byte -> value.toInt()
            is Short -> value.toInt()
            is String -> value
            is Bundle -> value.toStringMap()
            is CharSequence -> value.toString()
            null -> null
            else -> value.toString()
        }
        normalized?.let {
            result[key] = it
        }
    }
    return result
}

internal inline val Context.isDebuggable: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

internal fun Throwable.describe(): String =
    message?.let { "${javaClass.name}: $it" } ?: javaClass.name
