/*
 * Loads a YouTube live broadcast and the video details for the same id. It emits one
 * LiveVideoModel as Success, or an Error after recording the exception to Crashlytics.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.live.events.YouTubeApiHelper

class YouTubeLiveVideoFlow(private val youTube: YouTube, private val liveBroadcastId: String) {
    operator fun invoke(): Flow<DataResult<*>> {

        return flow {
            try {

                val result = YouTubeApiHelper.getBroadcast(youTube, liveBroadcastId)
                val videoResult = YouTubeApiHelper.getVideoDetails(youTube, liveBroadcastId).items

                // Pairs the broadcast with the video whose id matches it, or with null when none
                // does. The third constructor value is passed as null.
                emit(DataResult.Success(LiveVideoModel(result, videoResult.firstOrNull {
                    it.id == result.id
            }, null)))

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                emit(DataResult.Error(e.message, e))
            }

        }
    }

}
