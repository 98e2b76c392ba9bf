/*
 * Marks a YouTube broadcast complete, then fetches that video's details and emits them as
 * Success(toVideoInfo(...)). Any exception in either call is recorded and emitted as an Error.
 */
package app.live.stream

import app.live.events.YouTubeApiHelper
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.flow
import app.util8.toVideoInfo
import com.dalnetix.lily.live.model.DataResult

class FetchYouTubeVideoFlow(private val youTube: YouTube, private val videoId: String) {
    operator fun invoke() = flow {
        try {
            // Completion runs before the lookup, so a failure here skips the lookup entirely.
            YouTubeApiHelper.completeBroadcast(youTube, videoId)
            val res = YouTubeApiHelper.getVideoDetails(youTube, videoId)
            val video = res.items.firstOrNull()
            // When the response has no items, nothing is emitted and the flow simply completes
            // empty.
            if(video!=null)
            emit(DataResult.Success(toVideoInfo(video)))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
}
