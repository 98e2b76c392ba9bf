package app.json

import app.schedule.BroadcastPlatform
import app.schedule.ScheduledBroadcast
import org.json.JSONObject

/** Reads back what the stored records wrote as JSON. */
object JsonMappers {

    /**
     * The inverse of [ScheduledBroadcast.toJson], under the same short keys; a missing id, title or
     * start throws, optional fields fall back to the record's defaults.
     */
    internal fun toScheduledBroadcast(json: JSONObject): ScheduledBroadcast {
        val platformKey = json.optString("platform", BroadcastPlatform.YOUTUBE.key)
        return ScheduledBroadcast(
            broadcastId = json.getString("id"),
            title = json.getString("title"),
            scheduledStartMs = json.getLong("start"),
            liveMode = json.optInt("mode", 1),
            privacy = json.optString("privacy", "public"),
            reminderEnabled = json.optBoolean("reminder", true),
            reminderDenied = json.optBoolean("reminderDenied", false),
            thumbUrl = json.optStringOrNull("thumb"),
            coverPath = json.optStringOrNull("cover"),
            createdAtMs = json.optLong("created", System.currentTimeMillis()),
            platform = BroadcastPlatform.entries.firstOrNull { it.key == platformKey } ?: BroadcastPlatform.YOUTUBE,
            linkUrl = json.optStringOrNull("link"),
            description = json.optStringOrNull("desc"),
            durationMin = if (json.has("duration")) json.getInt("duration") else null,
            categoryId = json.optStringOrNull("categoryId"),
            categoryName = json.optStringOrNull("categoryName"),
        )
    }

    private fun JSONObject.optStringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null
}
