/*
 * Asks the view model for broadcasts in the "upcoming" state, with a null id, and keeps only the
 * first emission. The catch swallows upstream exceptions, so a throwing flow ends empty and
 * returns null.
 */
package app.schedule

import app.accountlink.YouTubeViewModel
import app.logging.ErrorLogManager
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveBroadcast
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

/**
 * Loads the upcoming broadcasts; returns null on error or when nothing is emitted.
 */
suspend fun fetchUpcoming(viewModel: YouTubeViewModel): List<LiveBroadcast>? {
    return when (val result = viewModel.transitionBroadcast(null, "upcoming")
        .catch { }
        .firstOrNull()) {
        is DataResult.Success<*> -> result.value as List<LiveBroadcast>?
        is DataResult.Error -> {
            // The error message is logged before null is returned.
            ErrorLogManager.logToAll(result.message)
            null
        }
        else -> null
    }
}
