package app.async

import java.net.URI
import java.net.URISyntaxException
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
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

    /**
     * One page of the `live_videos` edge: entries without an id, with an unknown status or without
     * a parseable creation_time are dropped. Every entry is of kind LIVE; isLiveNow tells a running
     * broadcast from a finished one, and only a finished one under eight hours has a duration.
     */
    fun liveVideos(json: JSONObject): FbPage {
        val videos = mutableListOf<FbMedia>()
        for (item in json.optJSONArray("data").toObjectList()) {
            val id = optNonBlankString("id", item) ?: continue
            val status = optNonBlankString("status", item)
            if (status !in VIDEO_STATES) continue
            val video = item.optJSONObject("video")
            val videoId = video?.let { optNonBlankString("id", it) }
            val created = parseTime(optNonBlankString("creation_time", item)) ?: continue
            videos.add(
                FbMedia(
                    MediaKind.LIVE,
                    id, videoId,
                    optNonBlankString("title", item) ?: optNonBlankString("description", item),
                    created.toEpochMilli(),
                    // The link falls back to the video id when present, otherwise to the entry id.
                    normalizeUrl(optNonBlankString("permalink_url", item), videoId ?: id),
                    video?.let { optNonBlankString("picture", it) },
                    if (status == "VOD") parseLength(video)?.takeIf { it < 8L * 60 * 60 } else null,
                    status == "LIVE",
                    parseTotalCount("reactions", item),
                    parseTotalCount("comments", item),
                    PrivacyLevel.of(video?.optJSONObject("privacy")?.let { optNonBlankString("value", it) }),
                ),
            )
        }
        return FbPage(videos, nextCursor(json))
    }

    /**
     * One page of the `videos` edge: entries with a live_status (lives, listed by [liveVideos]) and
     * entries without an id or a parseable created_time are dropped; the id serves as the video id.
     */
    fun videos(json: JSONObject): FbPage {
        val videos = json.optJSONArray("data").toObjectList()
            .filterNot { optNonBlankString("live_status", it) != null }
            .mapNotNull { item ->
                val id = optNonBlankString("id", item) ?: return@mapNotNull null
                val created = parseTime(optNonBlankString("created_time", item)) ?: return@mapNotNull null
                FbMedia(
                    MediaKind.VIDEO,
                    id, id,
                    optNonBlankString("title", item) ?: optNonBlankString("description", item),
                    created.toEpochMilli(),
                    normalizeUrl(optNonBlankString("permalink_url", item), id),
                    optNonBlankString("picture", item),
                    parseLength(item),
                    false,
                    parseTotalCount("likes", item),
                    parseTotalCount("comments", item),
                    PrivacyLevel.of(item.optJSONObject("privacy")?.let { optNonBlankString("value", it) }),
                )
            }
        return FbPage(videos, nextCursor(json))
    }

    private fun parseTime(value: String?): Instant? = value?.let {
        try {
            OffsetDateTime.parse(it, ISO_DATE_FORMAT).toInstant()
        } catch (e: DateTimeParseException) {
            null
        }
    }

    /** The `after` cursor while `paging.next` is present; without it the page is the last one. */
    private fun nextCursor(json: JSONObject): String? =
        json.optJSONObject("paging")
            ?.takeIf { optNonBlankString("next", it) != null }
            ?.optJSONObject("cursors")
            ?.let { optNonBlankString("after", it) }
}
