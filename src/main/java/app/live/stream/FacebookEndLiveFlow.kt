/*
 * Ends a Facebook live video, then gathers summary data about the recorded video and emits one
 * VideoInfo as Success or one Error. Four Graph requests run one after another with
 * executeAndWait: end the live video, read its title, length and views, read the like summary,
 * then read the thumbnails. The result of the end request is not checked. Any exception along the
 * way is recorded to Crashlytics and emitted as Error.
 */
package app.live.stream

import android.text.format.DateUtils
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookVideoModel
import com.dalnetix.lily.live.model.VideoInfo
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FacebookEndLiveFlow constructor(
    private val repository: FacebookLiveApi,
    private val liveVideoId: String,
    private val videoId: String
) {

    operator fun invoke(): Flow<DataResult<*>> = flow {
        try {
            GraphRequest(repository.getAccessToken(), "/$liveVideoId/?end_live_video=true", null, HttpMethod.POST).executeAndWait()
            val video = GraphRequest(repository.getAccessToken(), "/$videoId?fields=title,length,views", null, HttpMethod.GET).executeAndWait().jsonObject
            val videoResult = video?.convertToModel<FacebookVideoModel>()
            val likeCount = GraphRequest(repository.getAccessToken(), "/$videoId/likes?summary=total_count", null, HttpMethod.GET).executeAndWait().jsonObject
            // The count falls back to "0" only when the likes response has no JSON body. A body
            // without a summary object throws instead, and the catch handles it.
            val likeCountString = when (likeCount?.getJSONObject("summary") != null) {
                true -> {
                    likeCount!!.getJSONObject("summary").getInt("total_count").toString()
                }
                false -> {
                    "0"
                }
            }

            val thumbnailResponse = GraphRequest(repository.getAccessToken(), "/$videoId/thumbnails", null, HttpMethod.GET).executeAndWait().jsonObject
            val thumbnailResultArray = thumbnailResponse?.getJSONArray("data")
            // Takes the uri of the first thumbnail. The value is null only when the thumbnail
            // response has no JSON body.
            val thumbnail = when (thumbnailResultArray?.getJSONObject(0) != null) {
                true -> {
                    thumbnailResultArray!!.getJSONObject(0).getString("uri")
                }
                false -> {
                    null
                }
            }

            val result = VideoInfo(
                videoUrl = "https://www.facebook.com/${repository.saveAccountManager.moderatorUser?.id}/videos/${videoId}",
                title = videoResult?.title,
                platform = "FACEBOOK_SERVER",
                viewCount = videoResult?.views?.let { it.toString() },
                thumbnail = thumbnail,
                videoId = videoId,
                likeCount = likeCountString,
                duration = videoResult
                    ?.length
                    ?.takeIf {
                        // Lengths outside 1 to 28799 seconds give no duration. For example, 3725
                        // is formatted as 1:02:05.
                        it > 0L && it < 28800L // 8 hours
                    }?.let {
                        DateUtils.formatElapsedTime(it)
                    }
            )
            emit(DataResult.Success(result))

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }

    }

}
