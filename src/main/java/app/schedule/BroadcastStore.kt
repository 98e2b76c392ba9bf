package app.schedule

import android.content.Context
import com.dalnetix.lily.live.model.LiveVideoModel
import java.io.File
import org.json.JSONArray

/** Links and cover images of scheduled broadcasts. */
object BroadcastStore {
    /** YouTube watch links are built from the broadcast id; other platforms have none without a channel name. */
    fun liveLink(platform: BroadcastPlatform, broadcastId: String): String? =
        if (platform == BroadcastPlatform.YOUTUBE) "https://youtu.be/$broadcastId" else null

    /**
     * Copies a schedule form's cover into the app's files under the broadcast id, so it outlives
     * the form's cache copy; returns its path, or null when the copy fails.
     */
    fun saveThumbnail(context: Context, file: File, broadcastId: String): String? = runCatching {
        val dir = File(context.applicationContext.filesDir, "schedule_covers").apply { mkdirs() }
        file.copyTo(File(dir, "$broadcastId.jpg"), overwrite = true).path
    }.getOrNull()

    /**
     * Keeps the last fetch of the channel's upcoming YouTube broadcasts: the entries, whether the
     * fetch reached the last page ([complete]) and when it ran; true when it stored any entry.
     */
    fun saveUpcoming(context: Context, broadcasts: List<LiveVideoModel>, complete: Boolean, syncedAtMs: Long): Boolean {
        val entries = JSONArray()
        broadcasts.forEach { model -> model.toScheduledBroadcast()?.let { entries.put(it.toJson()) } }
        context.applicationContext.getSharedPreferences("upcoming_broadcasts", Context.MODE_PRIVATE).edit()
            .putString("youtube_entries", entries.toString())
            .putBoolean("youtube_complete", complete)
            .putLong("youtube_synced_at", syncedAtMs)
            .apply()
        return entries.length() > 0
    }
}
