/*
 * Lists a channel's broadcasts filtered by status and pairs each with its video record, emitting
 * one DataResult list per collection. All broadcast ids go into a single videos.list request for
 * snippet, contentDetails, statistics and liveStreamingDetails. Each broadcast is then matched to
 * the video with the same id.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import app.live.events.YouTubeApiHelper
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.LiveBroadcastListResponse
import com.google.api.services.youtube.model.VideoListResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException

fun LiveBroadcastListFlow(youTube: YouTube, channelId: String?, status: String): Flow<DataResult<List<LiveVideoModel>>> =
    flow {
        try {
            val broadcastList: LiveBroadcastListResponse = YouTubeApiHelper.listBroadcasts(youTube, channelId, status)
            val ids: List<String> = broadcastList.items.map { it.id }
            val videoListRequest: YouTube.Videos.List =
                youTube.videos().list(listOf("snippet", "contentDetails", "statistics", "liveStreamingDetails"))
            videoListRequest.setId(ids)
            val videoListResponse: VideoListResponse = videoListRequest.execute() as VideoListResponse
            // Order and length follow broadcastList.items, and a broadcast without a matching
            // video gets null. Every model carries the same nextPageToken, which is null when the
            // response has no further page.
            val mergedLive: List<LiveVideoModel> = broadcastList.items.map { item ->
                val callerId: String? = broadcastList.nextPageToken
                LiveVideoModel(item, videoListResponse.items.firstOrNull { video -> video.id == item.id }, callerId)
            }
            emit(DataResult.Success(mergedLive))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
