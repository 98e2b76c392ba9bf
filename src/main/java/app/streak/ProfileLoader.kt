package app.streak

import android.content.Context

import app.background.BackgroundTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.time.ZoneId

object ProfileLoader {

    /**
     * Uses the device's current zone, so results follow zone changes between loads.
     */
    suspend fun load(context: Context): ProfileFacts {
        val zone = ZoneId.systemDefault()
        // The live history, its streak and the first-time values, read off the main thread (BackgroundTask's kind 14,
        // app.background's loadDiscoverStats).
        return withContext(Dispatchers.IO, BackgroundTask(context, zone, null, 14))
    }
}
