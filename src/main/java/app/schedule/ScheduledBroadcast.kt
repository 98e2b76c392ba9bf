package app.schedule

import org.json.JSONObject

/**
 * A scheduled broadcast as kept on the device; toJson writes each field under a short key, so a
 * reader of stored entries must use the same keys.
 */
data class ScheduledBroadcast(
    val broadcastId: String,
    val title: String,
    val scheduledStartMs: Long,
    val liveMode: Int = 1,
    val privacy: String = "public",
    val reminderEnabled: Boolean = true,
    val reminderDenied: Boolean = false,
    val thumbUrl: String? = null,
    val coverPath: String? = null,
    val createdAtMs: Long = System.currentTimeMillis(),
    val platform: BroadcastPlatform = BroadcastPlatform.YOUTUBE,
    val linkUrl: String? = null,
    val description: String? = null,
    /** Planned stream length in minutes. */
    val durationMin: Int? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
) {
    /** Live link for this broadcast on its platform. */
    fun liveLink(): String? = BroadcastStore.liveLink(platform, broadcastId)

    /**
     * Storage key of this entry, the preference key and the reminder key: YouTube ids as they are,
     * other platforms prefixed with their id (the rule of storageKey in ScheduleUtils).
     */
    fun buildLink(): String =
        if (platform == BroadcastPlatform.YOUTUBE) broadcastId else platform.key + ":" + broadcastId

    /**
     * Null fields are passed to JSONObject.put, which removes the key, so absent optional values
     * leave no entry rather than a JSON null.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", broadcastId)
        .put("title", title)
        .put("start", scheduledStartMs)
        .put("mode", liveMode)
        .put("privacy", privacy)
        .put("reminder", reminderEnabled)
        .put("reminderDenied", reminderDenied)
        .put("thumb", thumbUrl)
        .put("cover", coverPath)
        .put("created", createdAtMs)
        .put("platform", platform.key)
        .put("link", linkUrl)
        .put("desc", description)
        .put("duration", durationMin)
        .put("categoryId", categoryId)
        .put("categoryName", categoryName)

    companion object {
        /**
         * Reads an entry written by [toJson]; keys that toJson left out give the fields' defaults.
         * A missing id or start time throws, as such an entry can't be keyed or scheduled.
         */
        fun fromJson(json: JSONObject): ScheduledBroadcast {
            fun text(key: String): String? = if (json.isNull(key)) null else json.getString(key)
            fun number(key: String): Int? = if (json.isNull(key)) null else json.getInt(key)
            return ScheduledBroadcast(
                broadcastId = json.getString("id"),
                title = json.optString("title"),
                scheduledStartMs = json.getLong("start"),
                liveMode = json.optInt("mode", 1),
                privacy = json.optString("privacy", "public"),
                reminderEnabled = json.optBoolean("reminder", true),
                reminderDenied = json.optBoolean("reminderDenied", false),
                thumbUrl = text("thumb"),
                coverPath = text("cover"),
                createdAtMs = json.optLong("created", System.currentTimeMillis()),
                platform = BroadcastPlatform.entries.firstOrNull { it.key == json.optString("platform") }
                    ?: BroadcastPlatform.YOUTUBE,
                linkUrl = text("link"),
                description = text("desc"),
                durationMin = number("duration"),
                categoryId = text("categoryId"),
                categoryName = text("categoryName"),
            )
        }
    }
}
