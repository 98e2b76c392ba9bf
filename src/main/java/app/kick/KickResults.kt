/*
 * Turns raw Kick API bodies into ApiResult values. Token and category payloads become Success,
 * malformed ones become InvalidResponse, and error replies are mapped by HTTP status. Each parser
 * starts from parseObject, which returns null instead of throwing, so callers branch on null
 * rather than catching exceptions.
 */
package app.kick

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object KickResults {

    fun parseTokens(nowMs: Long, rawResponse: String): ApiResult {
        val json = parseObject(rawResponse) ?: return InvalidResponse("token response is not JSON")
        val accessToken = json.getStringOrNull("access_token")
            ?: return InvalidResponse("no access_token")
        // A missing or non-positive expires_in leaves expiresAtMs null. For example, nowMs 1000
        // with expires_in 3600 gives 1000 + 3600000 = 3601000.
        val expiresIn = json.getLongOrNull("expires_in")?.takeIf { it > 0 }
        return Success(KickTokens(
            accessToken = accessToken,
            refreshToken = json.getStringOrNull("refresh_token"),
            expiresAtMs = expiresIn?.let { nowMs + it * 1000 },
            scopes = json.getStringOrNull("scope")?.split(' ')?.filter { it.isNotBlank() } ?: emptyList(),
            tokenType = json.getStringOrNull("token_type"),
        ))
    }

    fun parseCategories(rawResponse: String): ApiResult {
        val json = parseObject(rawResponse) ?: return InvalidResponse("categories response is not JSON")
        val rows = json.get("data")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: return InvalidResponse("no data array")
        val categories = ArrayList<KickCategory>()
        // Non-object rows and rows that parseCategory rejects are skipped, so the page can hold
        // fewer items than the array.
        rows.forEach { row ->
            if (row.isJsonObject) parseCategory(row.asJsonObject)?.let(categories::add)
        }
        // The cursor is null when pagination or next_cursor is absent.
        val nextCursor = json.getJsonObjectOrNull("pagination")
            ?.getStringOrNull("next_cursor")
        return Success(KickCategoryPage(categories, nextCursor))
    }

    fun parseError(response: HttpResponse): ApiResult {
        val json = parseObject(response.body)
        val backendMessage = json?.getStringOrNull("message") ?: json?.getStringOrNull("error")
        // The choice rests on the status alone, and a 401 discards any backend message.
        return when (response.statusCode) {
            401 -> NotSignedIn
            403 -> Failure(backendMessage)
            429 -> {
                // The header name is matched ignoring case, and a non-numeric value such as a date
                // yields RateLimited(null).
                val retryAfter = response.headers.entries
                    .firstOrNull { it.key.equals("Retry-After", ignoreCase = true) }
                    ?.value
                    ?.trim()
                    ?.toLongOrNull()
                RateLimited(retryAfter)
            }
            else -> HttpError(response.statusCode, backendMessage)
        }
    }

    /**
     * Malformed input makes parseString throw; runCatching turns that, and a non-object root, into
     * null.
     */
    fun parseObject(rawResponse: String): JsonObject? = runCatching {
        val root = JsonParser.parseString(rawResponse)
        root.takeIf { it.isJsonObject }?.asJsonObject
    }.getOrNull()

    fun parseFirstDataObject(rawResponse: String): JsonObject? {
        val json = parseObject(rawResponse) ?: return null
        val rows = json.get("data")?.takeIf { it.isJsonArray }?.asJsonArray ?: return null
        // Returns the first element that is an object, skipping any that are not.
        return rows.firstOrNull { it.isJsonObject }?.asJsonObject
    }

    /** Parse a `data` array element into a category. Tolerant of missing optional fields, but
     * requires a positive numeric `id`. */
    fun parseCategory(obj: JsonObject): KickCategory? {
        val id = obj.getLongOrNull("id")?.takeIf { it > 0 } ?: return null
        return KickCategory(
            id = id,
            name = obj.getStringOrNull("name").orEmpty(),
            thumbnailUrl = obj.getStringOrNull("thumbnail"),
        )
    }
}
