package app.streak

import android.content.Context
import app.ads.tasks.LocalVideos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livestream.history.LiveHistoryStore

import java.time.LocalDate
import java.time.ZoneId

object ProfileLoader {

    /**
     * Uses the device's current zone, so results follow zone changes between loads.
     */
    suspend fun load(context: Context): ProfileFacts {
        val zone = ZoneId.systemDefault()
        return withContext(Dispatchers.IO) { loadFacts(context, zone) }
    }

    /** The live history, its streak and the first-time values, read off the main thread. */
    private suspend fun loadFacts(context: Context, zone: ZoneId): ProfileFacts {
        val history = LiveHistoryStore.getStore(context).getHistory()
        val streak = StreakCalculator.computeStreak(history.entries, zone, LocalDate.now(zone))
        val sharedPreferences = context.applicationContext.getSharedPreferences("discover_local", Context.MODE_PRIVATE)
        // A stored timestamp above zero wins; without one, any entry in the ever_shared set yields 0
        // to mean shared at an unknown time, and an empty set yields null.
        val firstSharedAt = sharedPreferences.getLong("first_shared_at", 0L).takeIf { it > 0L }
            ?: if ((sharedPreferences.getStringSet("ever_shared", emptySet()) ?: emptySet()).isEmpty()) null else 0L
        // The oldest short on the device dates the first short; a listing that fails counts as none.
        val firstShortAt = runCatching { LocalVideos.list(context).minOfOrNull { it.modifiedAtMs } }.getOrNull()
        return ProfileFacts(history, streak, firstShortAt, firstSharedAt, zone)
    }
}
