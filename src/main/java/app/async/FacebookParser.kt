package app.async

import java.net.URI
import java.net.URISyntaxException
import java.time.format.DateTimeFormatter
import kotlin.math.roundToLong
import org.json.JSONArray
import org.json.JSONObject

object FacebookParser {

    /** Recognised Graph `live_status` values. */
    val VIDEO_STATES = setOf("LIVE", "LIVE_STOPPED", "VOD", "PROCESSING")

    /** Facebook hosts a post's `permalink_url` may legitimately point at. */
    val FACEBOOK_HOSTS = setOf("facebook.com", "fb.watch")

    val ISO_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXX")

    /** The rounded `length` of [obj] when positive, else null. */
    fun parseLength(obj: JSONObject?): Long? {
        // A missing key and a JSON null are both treated as absent.
        val seconds = if (obj != null && obj.has("length") && !obj.isNull("length"))
            // The value is rounded to whole seconds. For example, 12.6 gives 13, and 0.4 rounds to
            // 0, which is then returned as null.
            obj.optDouble("length", 0.0).roundToLong()
        else null
        return seconds?.takeIf { it > 0 }
    }

    fun JSONArray?.toObjectList(): List<JSONObject> {
        if (this == null) return emptyList()
        // Entries that are not objects are skipped, so the result can be shorter than the array.
        return (0 until length()).mapNotNull { optJSONObject(it) }
    }

    /**
     * Resolves [permalink] (or `https://www.facebook.com/{id}` when absent; relative paths are put under
     * facebook.com) and keeps it only when it is a well-formed `https` URL on a Facebook host.
     */
    fun normalizeUrl(permalink: String?, id: String): String? {
        val candidate = permalink
        val url = when {
            candidate == null -> "https://www.facebook.com/${id}"
            !candidate.contains("://") -> if (candidate.startsWith("/")) "https://www.facebook.com$candidate" else "https://www.facebook.com/$candidate"
            else -> candidate
        }
        val uri = try {
            URI(url)
        } catch (e: URISyntaxException) {
            return null
        }
        // The host check is case-insensitive and accepts any subdomain of facebook.com. The
        // returned string is the built URL itself, not the URI's normalised form.
        return uri.takeIf { it.scheme == "https" }
            ?.host?.lowercase()
            ?.takeIf { it in FACEBOOK_HOSTS || it.endsWith(".facebook.com") }
            ?.let { url }
    }

    /** Total count from the `summary.total_count` of [edge], or null when absent. */
    fun parseTotalCount(edge: String, obj: JSONObject): Int? =
        obj.optJSONObject(edge)?.optJSONObject("summary")?.takeIf { it.has("total_count") }?.optInt("total_count")

    /** Reads [key] as a string, treating JSON `null` and blank values as absent. */
    fun optNonBlankString(key: String, obj: JSONObject): String? =
        if (obj.isNull(key)) null else obj.optString(key).takeIf(String::isNotBlank)
}
