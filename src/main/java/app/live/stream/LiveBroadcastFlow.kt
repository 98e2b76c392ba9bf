/*
 * Emits one DataResult per collection saying whether a YouTube broadcast can still be streamed to.
 * A lifeCycleStatus of ready or live yields the channel's ingestion info. Any other status yields
 * an Error carrying a LiveVideoException built from the broadcast and its first video item. Any
 * exception from these calls is recorded to Crashlytics and emitted as Error.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import app.livevideo.LiveVideoException
import app.live.events.YouTubeApiHelper
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.flow

fun LiveBroadcastFlow(youTube: YouTube, broadcastId: String, channelId: String) = flow {
    try {
        val broadcast = YouTubeApiHelper.getBroadcast(youTube, broadcastId)
        val status = broadcast.status.lifeCycleStatus
        when (status) {
            "ready", "live" -> {
                val ingestionInfo = YouTubeApiHelper.getIngestionInfo2(youTube, channelId)
                emit(DataResult.Success(ingestionInfo))
            }
            else -> {
                val items = YouTubeApiHelper.getVideoDetails(youTube, broadcastId).items
                // first() throws when the items list is empty, and the catch below then emits a
                // plain Error without the LiveVideoException.
                val videoModel = items.first()
                val model = LiveVideoModel(broadcast, videoModel, null)
                val throwable = LiveVideoException(model)
                emit(DataResult.Error("the live stream has ended", throwable))
            }
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
