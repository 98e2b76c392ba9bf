package app.kick

import com.google.gson.JsonObject

/** Non-primitive and blank values count as missing. */
internal fun JsonObject.getStringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

/** A number, or a string holding one; anything else counts as missing. */
internal fun JsonObject.getLongOrNull(key: String): Long? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.toLongOrNull()

internal fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? =
    get(key)?.takeIf { it.isJsonObject }?.asJsonObject
