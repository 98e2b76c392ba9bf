package app.twitch

import java.time.Instant
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONObject

// Decodes a page of Twitch clips. Clips whose timestamps fail to parse are dropped.
internal object TwitchParser {
    // Parses an ISO-8601 instant to epoch millis; null if absent or malformed.
    private fun parseIso(s: String?): Long? =
        s?.let { try { Instant.parse(it).toEpochMilli() } catch (e: DateTimeParseException) { null } }

    // Treat a missing, blank, or explicit JSON-null field as absent (JSONObject.optString hands back the
    // literal string "null" for JSONObject.NULL, so it must be filtered out).
    fun JSONObject.optNonBlank(key: String): String? =
        if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }

    // The array's object entries; non-object entries are skipped, a missing array gives an empty list.
    fun JSONArray?.toObjectList(): List<JSONObject> {
        if (this == null) return emptyList()
        val list = ArrayList<JSONObject>()
        for (i in 0 until length()) {
            // Entries that are not objects, including JSON nulls, are skipped.
            optJSONObject(i)?.let { list.add(it) }
        }
        return list
    }

    // The two readers above in plain call form (app.live.stream.DispatchingFunction kind 2 calls them so).
    fun optNonBlank(key: String, o: JSONObject): String? = o.optNonBlank(key)

    @JvmName("objectList")
    fun toObjectList(arr: JSONArray?): List<JSONObject> = arr.toObjectList()

    fun parsePage(root: JSONObject): TwitchPage<TwitchClip> {
        val data = root.optJSONArray("data").toObjectList()
        // A clip missing id, url or a parseable created_at yields null and is dropped; other
        // fields fall back to empty, zero or null.
        val clips = data.mapNotNullTo(ArrayList<TwitchClip>()) { c ->
            val id = c.optNonBlank("id") ?: return@mapNotNullTo null
            val url = c.optNonBlank("url") ?: return@mapNotNullTo null
            // optString gives "" when the field is absent.
            val creatorId = c.optString("creator_id")
            val createdAtMs = parseIso(c.optNonBlank("created_at")) ?: return@mapNotNullTo null
            TwitchClip(
                id = id,
                url = url,
                creatorId = creatorId,
                creatorName = c.optString("creator_name"),
                videoId = c.optNonBlank("video_id"),
                title = c.optString("title"),
                viewCount = c.optInt("view_count"),
                createdAtMs = createdAtMs,
                thumbnailUrl = c.optNonBlank("thumbnail_url"),
                durationSec = c.optDouble("duration", 0.0).toFloat(),
            )
        }
        // A missing pagination object or blank cursor gives a null cursor, which marks the last
        // page.
        return TwitchPage(clips, root.optJSONObject("pagination")?.optNonBlank("cursor"))
    }


    // Decodes a page of Helix videos (VODs); entries missing id, url or a parseable created_at are dropped.
    fun vods(root: JSONObject): List<TwitchVod> =
        root.optJSONArray("data").toObjectList().mapNotNull { v ->
            val id = v.optNonBlank("id") ?: return@mapNotNull null
            val url = v.optNonBlank("url") ?: return@mapNotNull null
            val createdAtMs = parseIso(v.optNonBlank("created_at")) ?: return@mapNotNull null
            TwitchVod(
                id = id,
                streamId = v.optNonBlank("stream_id"),
                title = v.optString("title"),
                createdAtMs = createdAtMs,
                url = url,
                thumbnailUrl = v.optNonBlank("thumbnail_url"),
                viewCount = v.optInt("view_count"),
                durationSec = parseDuration(v.optString("duration")),
            )
        }

    // Helix durations read like "1h2m3s"; a part missing counts as zero.
    private fun parseDuration(s: String): Long =
        Regex("(\\d+)([hms])").findAll(s).sumOf { m ->
            val n = m.groupValues[1].toLong()
            when (m.groupValues[2]) { "h" -> n * 3600; "m" -> n * 60; else -> n }
        }
}
