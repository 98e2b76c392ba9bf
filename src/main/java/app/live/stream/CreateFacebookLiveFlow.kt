/*
 * Creates a Facebook live video and emits the details needed to stream to it. A POST to
 * /me/live_videos asks for an immediate LIVE_NOW broadcast with backup ingest. A second GET on the
 * new object reads its video id, which is then used for an optional thumbnail upload and the
 * public watch URL. Failures in that second phase are recorded but do not stop the flow, so a
 * FacebookStream is still emitted. Only a failed create call or an unexpected exception produces
 * an Error.
 */
package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class CreateFacebookLiveFlow(
    private val repository: FacebookRepository,
    private val privacy: String,
    private val title: String,
    private val description: String,
    private val videoFile: File?
) {
    operator fun invoke(): Flow<DataResult<FacebookStream>> = flow {
        val sessionManager = repository.sessionManager
        try {
            val data = Bundle()
            data.putString("title", title)
            data.putString("description", description)

            val currentUser = sessionManager.moderatorUser
            // Privacy is sent only for personal accounts. A privacy string other than the three
            // listed leaves the object empty, so "{}" is sent.
            if (currentUser != null && currentUser.isPersonal) {
                val privacyJson = JSONObject()
                try {
                    when (privacy) {
                        "Public" -> privacyJson.put("value", "EVERYONE")
                        "Friends" -> privacyJson.put("value", "ALL_FRIENDS")
                        "Only me" -> privacyJson.put("value", "SELF")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                data.putString("privacy", privacyJson.toString())
            }

            val response = GraphRequest(
                accessToken = repository.getAccessToken(),
                graphPath = "/me/live_videos?status=LIVE_NOW&enable_backup_ingest=true",
                parameters = data,
                httpMethod = HttpMethod.POST
            ).c()

            response.d?.let { error ->
                error.j?.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                // The message falls back through g, then c(), then the literal "failed", so the
                // Error always carries a non-null message.
                emit(DataResult.Error(error.g ?: error.c() ?: "failed", error.j))
                return@flow
            }

            // liveEvent is null when the create response has no e body, and every later use of it
            // is null-safe.
            val liveEvent = response.e?.convertToModel<FacebookLiveModel>()

            val videoResponse = GraphRequest(
                accessToken = repository.getAccessToken(),
                graphPath = "/${liveEvent?.id}?fields=video,title",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).c()

            // Look up the video id of the new live video and attach the thumbnail to it
            var videoId:String? = null
            try {
                if (videoResponse.d == null) {
                    if (videoResponse.e != null) {
                        val result: JSONObject = videoResponse.e
                        // org.json's getJSONObject throws when the video field is missing. The
                        // outer catch records that and leaves videoId null.
                        val video: JSONObject? = result.getJSONObject("video")
                        videoId = video?.getString("id")
                    }
                }
                // This inner try keeps a thumbnail upload failure apart from lookup failures, so
                // each is recorded on its own and neither aborts the flow.
                try {
                    if (videoId != null && videoFile != null) {
                        repository.uploadThumbnail(videoId, videoFile)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)

            }

            val facebookStream = FacebookStream(
                liveEvent?.id,
                liveEvent?.streamUrl,
                liveEvent?.backupStreamUrl?.firstOrNull(),
                "https://www.facebook.com/${sessionManager.moderatorUser?.id}/videos/$videoId",
                videoId
            )
            emit(DataResult.Success(facebookStream))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
}
