/*
 * Wraps Facebook Graph API calls made with the SDK's GraphRequest, each signed with the token that
 * getAccessToken chooses from the moderator user held in UserModelHolder. Requests block through
 * executeAndWait, so they must run on a background thread or inside a flow collected off the main
 * thread. Most calls return a cold Flow that emits one DataResult when collected, turning
 * exceptions into Error and usually recording them in Crashlytics. The user id saved under
 * FACEBOOK_USER_ID in SettingsStore ties setFacebookUser, fetchFacebookUserInfo and logout
 * together.
 */
package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FbPollResponseModel
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dates.DateParser
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import app.logging.LogUtil
import org.json.JSONArray
import org.json.JSONObject
import app.streaming.SettingsStore
import app.streaming.UserModelHolder

class FacebookLiveApi(val saveAccountManager: UserModelHolder, private val sharedPreferencesImp: SettingsStore) {

    companion object {
        /**
         * Maps each element of a comments array to a LiveChatModel, keeping array order. A missing
         * id, from.name, message or created_time makes getString throw JSONException, which ends
         * the whole parse with no partial list.
         */
        fun parseChatMessages(api: FacebookLiveApi, array: JSONArray): ArrayList<LiveChatModel> {
            val messages = ArrayList<LiveChatModel>()
            for (i in 0 until array.length()) {
                val msg = array.getJSONObject(i)
                val id = msg.getString("id")
                val from = msg.getJSONObject("from")
                val name = from.getString("name")
                val message = msg.getString("message")
                val dateTime = msg.getString("created_time")
                val messageModel = LiveChatModel().apply {
                    this.messageId = id
                    this.userName = name
                    this.message = message
                    this.dateTime = dateTime
                    server = "FACEBOOK_SERVER"
                    // The time value comes from DateParser's parse of the raw created_time, which
                    // is kept as well.
                    this.time = DateParser.parse(this.dateTime).time
                }
                messages.add(messageModel)
            }
            return messages
        }

        /**
         * Sends the whole file, read into memory, as the live video's preferred thumbnail and
         * waits for the answer. A Graph error is only logged, so the caller does not learn of it.
         * Exceptions such as a failed read or a missing token still propagate.
         */
        fun uploadThumbnail(api: FacebookLiveApi, liveId: String, file: File) {
            val token = api.getAccessToken()
            val params = Bundle().apply {
                putBoolean("is_preferred", true)
                putByteArray("source", file.readBytes())
            }
            val error = GraphRequest(token, "/$liveId/thumbnails", params, HttpMethod.POST, null).executeAndWait().error
            if (error != null) {
                LogUtil.logWarning("upload thumbnail fail == ${error.errorMessage}")
                return
            }
            LogUtil.logWarning("upload thumbnail success")
        }
    }

    /**
     * With no moderator user, or a personal one, this uses the SDK's current token and throws
     * RuntimeException when there is none. Otherwise it takes the user's stored accessToken, which
     * must be non-null. That token is wrapped with the app id and user id of the current SDK
     * token, or with empty strings when there is no current token.
     */
    fun getAccessToken(): AccessToken {
        val userModel = saveAccountManager.moderatorUser
        return if (userModel != null) {
            if (userModel.isPersonal) {
                AccessToken.getCurrentAccessToken() ?: throw RuntimeException()
            } else {
                val token = userModel.accessToken!!
                val currentToken = AccessToken.getCurrentAccessToken()
                val appId = currentToken?.applicationId.orEmpty()
                val userId = AccessToken.getCurrentAccessToken()?.userId.orEmpty()
                AccessToken(token, appId, userId, null, null, null, null, null, null, null)
            }
        } else {
            AccessToken.getCurrentAccessToken() ?: throw RuntimeException()
        }
    }

    /**
     * True only when the SDK holds a token that has not expired.
     */
    val isLoggedIn: Boolean
        get() {
            return AccessToken.getCurrentAccessToken() != null &&
                AccessToken.getCurrentAccessToken()?.isExpired == false
        }

    /**
     * With a saved user id, that user is fetched eagerly on the IO dispatcher before the flow is
     * returned, and a Success is replayed as is. A missing id or any Error falls back to a flow
     * that, on collection, fetches the logged-in SDK user in the collector's context.
     */
    suspend fun fetchFacebookUserInfo(): Flow<DataResult<*>> {
        val lastUserInfo = if (sharedPreferencesImp.prefs.getString("FACEBOOK_USER_ID", null) == null) {
            null
        } else {
            val lastUserId = sharedPreferencesImp.prefs.getString("FACEBOOK_USER_ID", null)!!
            withContext(Dispatchers.IO) {
                getFacebookUserInfo(lastUserId)
            }
        }
        return if (lastUserInfo is DataResult.Success<*>) {
            flowOf(lastUserInfo)
        } else {
            flow {
                emit(getFacebookUserInfo(null))
            }
        }
    }

    private fun getFacebookUserInfo(userId: String?): DataResult<*> {
        return try {
            // An explicit id wins; otherwise the current SDK user's id is used, but only while
            // isLoggedIn holds.
            val id = userId ?: if (isLoggedIn) AccessToken.getCurrentAccessToken()?.userId else null
            val token = getAccessToken()
            val response = GraphRequest(token, "/$id?fields=picture.height(200),name", null, HttpMethod.GET).executeAndWait()
            val json = response.jsonObject
            val userModel = UserModel().apply {
                this.id = json?.getString("id")
                this.userName = json?.getString("name")
                // getString on the nested picture.data object yields its JSON text, which is
                // parsed again to read url. A missing body or field throws here and comes back as
                // Error.
                this.avatarUrl = JSONObject(json?.getJSONObject("picture")?.getString("data")).getString("url")
                platformName = "FACEBOOK_SERVER"
            }
            DataResult.Success(userModel)
        } catch (e: Exception) {
            DataResult.Error(e.message, e)
        }
    }

    /**
     * Passing null clears the held user but keeps the saved id in prefs.
     */
    fun setFacebookUser(saveFacebookUser: UserModel?) {
        saveAccountManager.moderatorUser = saveFacebookUser
        if (saveFacebookUser?.id != null) {
            sharedPreferencesImp.prefs.edit().putString("FACEBOOK_USER_ID", saveFacebookUser.id).apply()
        }
    }

    /**
     * Signs the Facebook user out: the app's permissions are revoked (the answer is not waited for),
     * the SDK's session ends and the saved user and its id go.
     */
    fun logout() {
        AccessToken.getCurrentAccessToken()?.let {
            GraphRequest(it, "/me/permissions", null, HttpMethod.DELETE, null).executeAsync()
        }
        LoginManager.getInstance().logOut()
        setFacebookUser(null)
        // setFacebookUser(null) leaves the saved id in place, so it is removed here to stop
        // fetchFacebookUserInfo from reusing it.
        sharedPreferencesImp.prefs.edit().remove("FACEBOOK_USER_ID").apply()
    }

    fun createLiveBroadcast(title: String, description: String, privacy: String, file: File?): Flow<DataResult<*>> = flow {
        try {
            val token = getAccessToken()
            val params = Bundle().apply {
                putString("title", title)
                putString("description", description)
                // The broadcast is set to end when the stream disconnects. Privacy is sent as a
                // JSON object, so EVERYONE becomes {"value":"EVERYONE"}.
                putString("end_live_on_disconnect", "true")
                putString("privacy", "{\"value\":\"$privacy\"}")
            }
            val response = GraphRequest(token, "/me/live_videos", params, HttpMethod.POST).executeAndWait()
            val json = response.jsonObject
            val id = json?.getString("id")
            val streamUrl = json?.getString("stream_url")
            val secureStreamUrl = json?.getString("secure_stream_url")
            val liveVideoData = FacebookLiveModel(id, streamUrl, secureStreamUrl)
            LogUtil.logDebug("Broadcasting api response == $id, $streamUrl, $secureStreamUrl")
            // The thumbnail goes up only after the live video exists, because it needs the new id.
            // Its Graph errors are only logged, so Success is still emitted.
            file?.let { uploadThumbnail(this@FacebookLiveApi, liveVideoData.id.orEmpty(), it) }
            emit(DataResult.Success(liveVideoData))
        } catch (e: Exception) {
            // A collector that took its one value (first()) ends the flow through the emit: that is no error.
            if (e is kotlinx.coroutines.CancellationException) throw e
            FirebaseCrashlytics.getInstance().recordException(e)
            LogUtil.logDebug("Broadcasting api error == ${e.message}")
            emit(DataResult.Error(e.message, e))
        }
    }

    /**
     * Blocking and not a flow: returns the live video's status string. A missing body or status
     * field throws and is returned as Error.
     */
    fun getBroadcastStatus(liveVideoId: String): DataResult<String> {
        return try {
            val token = getAccessToken()
            val response = GraphRequest(token, "/$liveVideoId", null, HttpMethod.GET).executeAndWait()
            DataResult.Success(response.jsonObject?.getString("status")!!)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DataResult.Error(e.message, e)
        }
    }

    /**
     * Posts the video id to the live video's live_videos edge and emits the returned id, which is
     * null when the response has no body.
     */
    fun bindVideoToBroadcast(liveVideoId: String, videoId: String): Flow<DataResult<*>> = flow {
        try {
            val token = getAccessToken()
            val params = Bundle().apply {
                putString("video_id", videoId)
            }
            val response = GraphRequest(token, "/$liveVideoId/live_videos", params, HttpMethod.POST).executeAndWait()
            val json = response.jsonObject
            val id = json?.getString("id")
            LogUtil.logDebug("save vod success = $id")
            emit(DataResult.Success(id))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }

    /** Ends the live video [liveVideoId] and reads its video [videoId]'s details for the end screen (FacebookEndLiveFlow). */
    fun liveVideoStatus(liveVideoId: String, videoId: String): Flow<DataResult<*>> = FacebookEndLiveFlow(this, liveVideoId, videoId)()

    /**
     * Emits Success with the answer's success flag. With no response body nothing is emitted and
     * the flow completes empty; a body without success throws and becomes Error.
     */
    fun deleteVideo(videoId: String): Flow<DataResult<*>> = flow {
        try {
            val token = getAccessToken()
            val response = GraphRequest(token, "/$videoId", null, HttpMethod.DELETE).executeAndWait()
            val isSuccess = response.jsonObject?.getBoolean("success")
            isSuccess?.let {
                emit(DataResult.Success(it))
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            LogUtil.logDebug("Broadcasting api error == ${e.message}")
            emit(DataResult.Error(e.message, e))
        }
    }

    fun getBroadcastDetails(liveVideoId: String): Flow<DataResult<*>> = flow {
        try {
            val token = getAccessToken()
            val params = Bundle().apply {
                putBoolean("filter", false)
                putString("fields", "video.fields(live_views),live_views")
            }
            val response = GraphRequest(token, "/$liveVideoId", params, HttpMethod.GET).executeAndWait()
            // Only the top-level live_views is read, into liveView; the other ViewCounts value
            // keeps its 0.
            val viewCounts = ViewCounts(0, 0)
            viewCounts.liveView = response.jsonObject?.getInt("live_views")!!
            emit(DataResult.Success(viewCounts))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            LogUtil.logDebug("Broadcasting api error == ${e.message}")
            emit(DataResult.Error(e.message, e))
        }
    }
    /** A live video's poll [pollId] with each option's votes (Graph `poll_options{text,total_votes}`): Success, else Error. */
    fun getPoll(pollId: String): Flow<DataResult<*>> = flow {
        try {
            val params = Bundle().apply { putString("fields", "poll_options{text,total_votes}") }
            val response = GraphRequest(getAccessToken(), "/$pollId", params, HttpMethod.GET).executeAndWait()
            if (response.error == null) {
                // A missing body becomes an Error through this NullPointerException.
                emit(DataResult.Success(Gson().fromJson(response.jsonObject!!.toString(), FbPollResponseModel::class.java)))
            } else {
                // Graph errors arrive in response.error rather than as exceptions, so they are
                // turned into Error here with the SDK's message and exception.
                emit(DataResult.Error(response.error?.errorMessage, response.error?.exception))
            }
        } catch (e: Exception) {
            emit(DataResult.Error(e.message, e))
        }
    }
}
