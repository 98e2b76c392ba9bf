/*
 * Persists RTMP destinations in SharedPreferences as one string set of preset ids, six keys per id
 * built by prefKey, and one key naming the active destination. The id set decides existence:
 * loadDestination returns null for an id missing from it, so listing and the active lookup both
 * depend on it.
 */
package rtmp.preset

import android.content.SharedPreferences
import app.prefs.BitrateLogger
import app.util.MiscUtils

class DestinationStore(val prefs: SharedPreferences, val enabled: Boolean) {
    /**
     * Ids that fail to load are dropped, and the rest are ordered by RecentFirstComparator.
     */
    fun destinations(): List<RtmpDestination> = destinationIds()
        .mapNotNull(::loadDestination)
        .sortedWith(RecentFirstComparator())

    fun saveDestination(destination: RtmpDestination) {
        val id = destination.presetId
        prefs.edit()
            .putStringSet(DESTINATION_IDS_KEY, destinationIds() + id)
            .putString(prefKey(id, "server"), destination.serverUrl)
            .putString(prefKey(id, "key"), destination.streamKey)
            .putString(prefKey(id, "orientation"), destination.orientation.name)
            .putString(prefKey(id, "resolution"), destination.resolution)
            .putLong(prefKey(id, "used_at"), destination.lastUsedAt)
            .putLong(prefKey(id, "key_at"), destination.createdAt)
            .apply()
    }

    fun activeDestination(): RtmpDestination? =
        prefs.getString(ACTIVE_DESTINATION_KEY, null)
            ?.let(::loadDestination)
            ?.takeIf(RtmpDestination::isConfigured)

    fun setActiveDestination(presetId: String) {
        BitrateLogger.putString(prefs, ACTIVE_DESTINATION_KEY, presetId)
    }

    fun loadDestination(presetId: String): RtmpDestination? {
        // Ids absent from the set give null even when their field keys are still stored.
        if (presetId !in destinationIds()) return null
        return RtmpDestination(
            presetId = presetId,
            serverUrl = prefs.getString(prefKey(presetId, "server"), null).orEmpty(),
            streamKey = prefs.getString(prefKey(presetId, "key"), null).orEmpty(),
            orientation = runCatching {
                // A missing or unknown name makes valueOf throw, and runCatching turns that into
                // LANDSCAPE; missing times read as 0.
                StreamOrientation.valueOf(prefs.getString(prefKey(presetId, "orientation"), null).orEmpty())
            }.getOrDefault(StreamOrientation.LANDSCAPE),
            resolution = prefs.getString(prefKey(presetId, "resolution"), null) ?: "720p",
            lastUsedAt = prefs.getLong(prefKey(presetId, "used_at"), 0L),
            createdAt = prefs.getLong(prefKey(presetId, "key_at"), 0L)
        )
    }

    fun destinationIds(): Set<String> =
        (prefs.getStringSet(DESTINATION_IDS_KEY, null) ?: emptySet()).toSet()

    companion object {
        const val DESTINATION_IDS_KEY = "dest.ids"
        const val ACTIVE_DESTINATION_KEY = "dest.active"

        // These must match the fields saveDestination writes, because deleting a destination
        // removes exactly these keys.
        val destinationFields = listOf(
            "server",
            "key",
            "orientation",
            "resolution",
            "used_at",
            "key_at"
        )

        fun prefKey(presetId: String, field: String): String =
            MiscUtils.concatFour("dest.", presetId, ".", field)
    }
}
