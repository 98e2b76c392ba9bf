package app.schedule

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import org.json.JSONException
import org.json.JSONObject

/**
 * The scheduled broadcasts kept on the device: the "scheduled_broadcasts" preferences, one JSON
 * entry ([ScheduledBroadcast.toJson]) under each entry's [ScheduledBroadcast.buildLink] key.
 */
object ScheduleStore {

    /** Whether the device is held in landscape (the recorder's start sizes its frame by it). */
    @JvmStatic
    fun isLandscape(): Boolean = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** How long after its start an entry still counts as current (the go-live strip's window). */
    private const val EXPIRY_MS = 21600000L

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)

    /** Every stored entry; an unreadable one is skipped. */
    fun loadAll(context: Context): List<ScheduledBroadcast> =
        prefs(context).all.values.mapNotNull { value ->
            try {
                (value as? String)?.let { ScheduledBroadcast.fromJson(JSONObject(it)) }
            } catch (e: JSONException) {
                null
            }
        }

    /** The entry stored under [key] (a YouTube broadcast id, or a prefixed id of another platform). */
    fun find(context: Context, key: String): ScheduledBroadcast? {
        val json = prefs(context).getString(key, null) ?: return null
        return try {
            ScheduledBroadcast.fromJson(JSONObject(json))
        } catch (e: JSONException) {
            null
        }
    }

    fun save(context: Context, entry: ScheduledBroadcast) {
        prefs(context).edit().putString(entry.buildLink(), entry.toJson().toString()).apply()
    }

    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    /** Entries whose start is more than six hours past at [nowMs]. */
    fun loadExpired(context: Context, nowMs: Long): List<ScheduledBroadcast> =
        loadAll(context).filter { it.scheduledStartMs + EXPIRY_MS <= nowMs }

    /** Removes the entries [loadExpired] gives and returns them. */
    fun removeExpiredBroadcasts(context: Context, nowMs: Long): List<ScheduledBroadcast> {
        val expired = loadExpired(context, nowMs)
        if (expired.isNotEmpty()) {
            val edit = prefs(context).edit()
            expired.forEach { edit.remove(it.buildLink()) }
            edit.apply()
        }
        return expired
    }

    /** Entries that have not started yet. */
    fun loadUpcoming(context: Context): List<ScheduledBroadcast> {
        val now = System.currentTimeMillis()
        return loadAll(context).filter { it.scheduledStartMs > now }
    }
}
