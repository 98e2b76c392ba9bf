/*
 * Wraps Facebook Graph API calls behind the app's FacebookRepository interface for a single
 * signed-in account. That account is either the personal profile or a managed page, and the
 * results come back as DataResult values, mostly inside flows. The active account comes from
 * SavedAccountManager, and its id is kept in SharedPreferencesStore. buildAccessToken reads that
 * account to choose which token every live, poll, comment and video call is sent with. Each
 * request is blocking (executeAndWait), so the collecting coroutine's dispatcher decides which
 * thread the network work runs on. Failures are reported to Crashlytics or the app logger and then
 * emitted as DataResult.Error rather than thrown.
 */
package com.dalnetix.lily.live.impl

import android.os.Bundle
import android.text.format.DateUtils
import com.dalnetix.lily.live.manager.SavedAccountManager
import com.dalnetix.lily.live.manager.SharedPreferencesStore
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookAccountModel
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.FacebookVideoModel
import com.dalnetix.lily.live.model.FbCreatePollRequestModel
import com.dalnetix.lily.live.model.FbPollResponseModel
import com.dalnetix.lily.live.model.GraphListResponse
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.VideoInfo
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import logging.AppLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import repository.FacebookRepository
import time.DateParser
import java.io.File

/**
 * Holds no state of its own: the current account lives in saveAccountManager and its id in
 * sharedPreferencesImp, and saveUser and logout write both so they stay paired.
 */
class DefaultFacebookRepository(
    private val saveAccountManager: SavedAccountManager,
    private val sharedPreferencesImp: SharedPreferencesStore
) : FacebookRepository {
    /**
     * Creates a live video and returns its ingest and viewing details in one emission. The steps
     * are a POST to create the broadcast, a GET to learn the underlying video id, an optional
     * thumbnail upload, and then building the FacebookStream. Any exception thrown along the way
     * reaches the outer catch and becomes a single Error emission.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    override fun createLiveEvent(
        title: String,
        description: String,
        privacy: String,
        file: File?
    ): Flow<DataResult<FacebookStream>> = flow{
        try {
            //create params
            val params = Bundle()
            params.putString("title", title)
            params.putString("description", description)

            // Privacy is sent only for personal profiles, so page broadcasts are created without a
            // privacy parameter.
            if (getCurrentUser()?.isPersonal == true) {
                // A privacy string other than the three handled labels leaves this object empty,
                // and "{}" is then sent as the privacy value.
                var privacyJson = JSONObject()
                try {
                    when (privacy) {
                        "Public" -> {
                            privacyJson.put("value", "EVERYONE")
                        }
                        "Only me" -> {
                            privacyJson.put("value", "SELF")
                        }
                        "Friends" -> {
                            privacyJson.put("value", "ALL_FRIENDS")
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                params.putString("privacy", privacyJson.toString())
            }

            //call api
            val response = GraphRequest(
                accessToken = buildAccessToken(),
                graphPath = "/me/live_videos?status=LIVE_NOW&enable_backup_ingest=true",
                parameters = params,
                httpMethod = HttpMethod.POST
            ).executeAndWait()

            // A Graph error on the create call stops the flow here, so the lookup and upload steps
            // never run.
            if (response.error != null) {
                response.error?.exception?.cause?.let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                // The error text falls back in order: g(), then errorMessage, then the literal
                // "failed".
                val errorMsg = response.error?.g() ?: response.error?.errorMessage ?: "failed"
                emit(DataResult.Error(errorMsg, response.error?.exception))
            } else {
                val data = response.jsonObject
                // A body that Gson cannot map is logged and turned into null rather than failing,
                // so the later steps work with null ids.
                val resultLive: FacebookLiveModel? = if (data != null) {
                    try {
                        val jsonObject = data.toString()
                        val type = object : TypeToken<FacebookLiveModel>() {}.type
                        Gson().fromJson<FacebookLiveModel>(jsonObject, type)
                    } catch (e: Exception) {
                        AppLogger.logger.error("convertToModel to failed = $e")
                        null
                    }
                } else {
                    null
                }

                //get live id
                val secondResponse = GraphRequest(
                    accessToken = buildAccessToken(),
                    graphPath = "/${resultLive?.id}?fields=video,title",
                    parameters = null,
                    httpMethod = HttpMethod.GET
                ).executeAndWait()
                // The create response carries the live-video id, but thumbnails and the public URL
                // need the id of the video object under it, read from the "video" field here. An
                // error response or a missing field gives null instead of failing the whole call.
                val videoId = try {
                    if (secondResponse.error == null) {
                        val result = secondResponse.jsonObject
                        result?.getJSONObject("video")?.getString("id")
                    } else {
                        null
                    }
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    null
                }

                //call api upload thumbnail
                if (videoId != null) {
                    // Thumbnail upload is best effort: an exception from it, such as a file read
                    // error, is recorded and the stream result is still emitted.
                    try {
                        if (file != null) {
                            uploadThumbnail(videoId, file, buildAccessToken())
                        }
                    } catch (ex: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }

                // Only the first backup ingest URL is kept, and it is null when the list is empty.
                val result = FacebookStream(
                    id = resultLive?.id,
                    streamUrl = resultLive?.streamUrl,
                    backupUrl = resultLive?.backupStreamUrl?.firstOrNull(),
                    url = "https://www.facebook.com/${getCurrentUser()?.id}/videos/$videoId",
                    videoId = videoId
                )
                emit(DataResult.Success(result))
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            emit(DataResult.Error(message = ex.message, exception = ex))
        }
    }
    /**
     * Merges the profile and the managed pages into one list, with the profile always first.
     * combine waits for both flows, and each emits once, so the result is a single list. A failure
     * on either side simply leaves those entries out, and when both fail an empty list is emitted.
     * getUserProfile(false) keeps this listing from changing the saved current account.
     */
    override fun getAllAccounts(): Flow<List<UserModel>> {
        return combine (
            getUserProfile(false),
            loadPages()
        ){r1, r2->
            val result = mutableListOf<UserModel>()
            if(r1 is DataResult.Success) {
                result.add(r1.value)
            }
            if(r2 is DataResult.Success) {
                result.addAll(r2.value)
            }
            result
        }
    }


    /**
     * Unlike most methods here, this runs synchronously and returns directly, blocking the calling
     * thread while the request completes.
     */
    override fun getLiveStatus(liveVideoId: String): DataResult<String?> {
        return try {
            val response = GraphRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$liveVideoId",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).executeAndWait().jsonObject
            // A missing body or a missing "status" field throws here, so the catch turns it into
            // an Error instead of a Success holding null.
            val status = response?.getString("status")!!
            DataResult.Success(status)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            DataResult.Error(message = ex.message, exception = ex)
        }
    }

    /**
     * Emits the view count once. If the body is missing, cannot be parsed, or has no views value,
     * the `!!` below throws and the catch emits an Error instead.
     */
    override fun getViewCount(videoId: String): Flow<DataResult<Int>> = flow {
        try {
            val response = GraphRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$videoId?fields=views",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).executeAndWait().jsonObject
            val views = if (response != null) {
                val videoModel: FacebookVideoModel? = try {
                    val jsonString = response.toString()
                    val type = object : TypeToken<FacebookVideoModel>() {}.type
                    Gson().fromJson<FacebookVideoModel>(jsonString, type)
                } catch (ex: Exception) {
                    AppLogger.logger.error("convertToModel to failed = $ex")
                    null
                }
                videoModel?.views
            } else {
                null
            }
            emit(DataResult.Success(views!!))
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            emit(DataResult.Error(message = ex.message, exception = ex))
        }
    }

    /**
     * Loads one account by id on Dispatchers.IO and also makes it the saved current account on
     * success. fetchCurrentAccount uses it to refresh the stored account. access_token is
     * requested here, which getUserProfile does not ask for.
     */
    private suspend fun getAccountById(id:String) : DataResult<UserModel>{
        return withContext(Dispatchers.IO) {
            if (!isLoggedIn()) {
                return@withContext DataResult.Error("non-logged")
            }
            val request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "/$id",
                null
            )
            val parameters = Bundle()
            parameters.putString("fields", "id,name,picture,access_token")
            request.parameters = parameters
            val response = request.executeAndWait()
            // Both a null body and a body Gson rejects end at the "null data" Error below.
            if (response.error == null) {
                val jsonObject = response.jsonObject
                if (jsonObject != null) {
                    val model: FacebookAccountModel? = try {
                        val jsonString = jsonObject.toString()
                        val type = object : TypeToken<FacebookAccountModel>() {}.type
                        Gson().fromJson<FacebookAccountModel>(jsonString, type)
                    } catch (ex: Exception) {
                        AppLogger.logger.error("convertToModel to failed = $ex")
                        null
                    }
                    if (model != null) {
                        val userModel = model.mapToUserModel()
                        saveUser(userModel)
                        return@withContext DataResult.Success(userModel)
                    }
                }
                return@withContext DataResult.Error(message = "null data")
            } else {
                val facebookRequestError = response.error
                val ex = facebookRequestError?.exception
                if (ex != null) {
                    AppLogger.logger.exception(ex)
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                // The message defaults to an empty string when the error has no text.
                val message = response.error?.errorMessage?:""
                return@withContext DataResult.Error(message, response.error?.exception)
            }
        }
    }

    /**
     * Tries the stored account id first, so a selected page stays the current account across
     * launches. Only a successful refresh returns early, as a one-value flow. A missing id or any
     * failure falls back to getUserProfile(true), which saves the personal profile as the current
     * account.
     */
    override suspend fun fetchCurrentAccount(): Flow<DataResult<UserModel>> {
        val currentAccountId = sharedPreferencesImp.getUserId()
        if (currentAccountId != null) {
            getAccountById(currentAccountId).also { result ->
                if (result!=null && result is DataResult.Success){
                    return flowOf(result)
                }
            }
        }
        return getUserProfile(true)
    }

    /**
     * The permission-revoke request captures the current token when it is built and then runs
     * asynchronously, with its result only logged. Clearing the SDK login and the stored id and
     * account afterwards does not wait for that request to finish.
     */
    override suspend fun logout() {
            GraphRequest(
                accessToken = AccessToken.getCurrentAccessToken(),
                graphPath = "/me/permissions",
                parameters = null,
                httpMethod = HttpMethod.DELETE,
                callback = {
                    AppLogger.logger.debug("revoke permission = $it")
                }
            ).executeAsync()
            LoginManager.getInstance().logOut()
            sharedPreferencesImp.setUserId(id = null)
            saveAccountManager.saveAccount(null)
    }

    /**
     * Reads the SDK's current token twice. A token that is present but expired counts as logged
     * out.
     */
    override fun isLoggedIn(): Boolean {
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken()?.isExpired == false
    }

    override fun getCurrentUser(): UserModel? {
        return saveAccountManager.getCurrentAccount()
    }

    /**
     * A null model still overwrites the saved account, but the stored id is changed only when the
     * model has an id. Saving null therefore leaves the old id in place.
     */
    override fun saveUser(model: UserModel?) {
        saveAccountManager.saveAccount(model)
        if (model?.id !=null) {
            sharedPreferencesImp.setUserId(id = model.id)
        }
    }

    /**
     * Fetches the signed-in profile and emits exactly one result. shouldSave decides whether it
     * becomes the current account: fetchCurrentAccount passes true, and getAllAccounts passes
     * false.
     */
    override fun getUserProfile(shouldSave:Boolean): Flow<DataResult<UserModel>> = flow {
        if (!isLoggedIn()) {
            emit(DataResult.Error(message = "non-logged"))
            return@flow
        }
        val request = GraphRequest.newMeRequest(
            AccessToken.getCurrentAccessToken(),
            null
        )
        val parameters = Bundle()
        parameters.putString("fields", "id,name,picture")
        request.parameters = parameters
        val response = request.executeAndWait()
        if (response.error == null) {
            val jsonObject = response.jsonObject
            if (jsonObject != null) {
                val model: FacebookAccountModel? = try {
                    val jsonString = jsonObject.toString()
                    val type = object : TypeToken<FacebookAccountModel>() {}.type
                    Gson().fromJson<FacebookAccountModel>(jsonString, type)
                } catch (ex: Exception) {
                    AppLogger.logger.error("convertToModel to failed = $ex")
                    null
                }
                if (model != null) {
                    val userModel = model.mapToUserModel()
                    if(shouldSave)
                        saveUser(userModel)
                    emit(DataResult.Success(userModel))
                    return@flow
                }
            }
            // Reached when the body is null or Gson could not map it.
            emit(DataResult.Error(message = "no data"))
        } else {
            val facebookRequestError = response.error
            facebookRequestError?.exception?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            val message = facebookRequestError?.errorMessage?:""
            emit(DataResult.Error(message, response.error?.exception))
        }
    }

    /**
     * Lists the pages the user manages, with their page tokens, which buildAccessToken later uses
     * when a page is the current account. A body that is missing or cannot be parsed gives a
     * Success with an empty list, not an Error. Only Graph errors produce an Error.
     */
    private fun loadPages(): Flow<DataResult<List<UserModel>>> = flow{
        if (!isLoggedIn()) {
            emit(DataResult.Error(message = "non-logged") )
            return@flow
        }
        val request =
            GraphRequest(
                accessToken = AccessToken.getCurrentAccessToken(),
                graphPath = "/me/accounts",
                parameters = null,
                httpMethod = HttpMethod.GET
            )
        val parameters = Bundle()
        parameters.putString("fields", "id,name,picture,is_owned,access_token")
        request.parameters = parameters
        val response = request.executeAndWait()
        if (response.error == null) {
            val jsonObject = response.jsonObject
            val pages: List<FacebookAccountModel> = if (jsonObject != null) {
                try {
                    val jsonString = jsonObject.toString()
                    val type = object : TypeToken<GraphListResponse<FacebookAccountModel>?>() {}.type
                    val result = Gson().fromJson<GraphListResponse<FacebookAccountModel>>(jsonString, type)
                    result?.data ?: listOf()
                } catch (ex: Exception) {
                    AppLogger.logger.error("convertToModel to failed = $ex")
                    listOf()
                }
            } else {
                listOf()
            }
            emit(DataResult.Success(pages.map { it.mapToUserModel() })  )
        } else {
            val facebookRequestError = response.error
            facebookRequestError?.exception?.let {
                AppLogger.logger.exception(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            val message = facebookRequestError?.errorMessage ?: ""
            emit(DataResult.Error(message, facebookRequestError?.exception))
        }
    }

    /**
     * Creates a poll on a live video and emits the new poll's id. The request model is serialized
     * with Gson into the JSON body. A response without an "id" field throws in getString, and the
     * catch turns that into an Error.
     */
    override fun createPoll(
        model: CreatePollModel,
        liveVideoId: String
    ): Flow<DataResult<String>> = flow{
        try {
            val request = FbCreatePollRequestModel(
                question = model.question,
                pollOptions = model.option
            )
            val graphRequest = GraphRequest.newPostRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$liveVideoId/polls",
                graphObject = JSONObject(Gson().toJson(request)),
                callback = null
            )
            AppLogger.logger.debug("create poll for live video id = $liveVideoId with request ${Gson().toJson(request)}")
            val response = graphRequest.executeAndWait()
            if (response.error == null) {
                val result = response.jsonObject?.getString("id")
                emit(DataResult.Success(result!!))
            } else {
                emit(DataResult.Error(response.error?.errorMessage, response.error?.exception))
            }
        } catch (ex: Exception) {
            emit(DataResult.Error(ex.message, ex))
        }
    }

    /**
     * Reads a poll's options together with their text and vote totals. A missing or unmapped body
     * becomes null, and the `!!` below then throws into the catch, which emits an Error instead of
     * a Success holding null.
     */
    override fun getPoll(pollId: String): Flow<DataResult<FbPollResponseModel>> =flow{
        try {
            val params = Bundle()
            params.putString("fields", "poll_options{text,total_votes}")
            val request = GraphRequest.newGraphPathRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$pollId",
                null
            )
            AppLogger.logger.debug("get poll for id = $pollId")
            request.parameters = params
            val response = request.executeAndWait()
            if (response.error == null) {
                val jsonObject = response.jsonObject
                val result = if (jsonObject != null) {
                    try {
                        val jsonString = jsonObject.toString()
                        val type = object : TypeToken<FbPollResponseModel?>() {}.type
                        Gson().fromJson<FbPollResponseModel?>(jsonString, type)
                    } catch (ex: Exception) {
                        AppLogger.logger.error("convertToModel to failed = $ex")
                        null
                    }
                } else {
                    null
                }

                emit(DataResult.Success(result!!))
            } else {
                emit(DataResult.Error(response.error?.errorMessage, response.error?.exception))
            }
        } catch (ex: Exception) {
            emit(DataResult.Error(ex.message, ex))
        }
    }

    /**
     * Closes a poll by posting the CLOSE action. Success is emitted as true whenever there is no
     * Graph error, and the response body is not read.
     */
    override fun closePoll(pollId: String): Flow<DataResult<Boolean?>> =flow {
        try {
            val response = GraphRequest.newPostRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$pollId",
                graphObject = JSONObject("{\"action\":\"CLOSE\"}"),
                callback = null
            ).executeAndWait()
            if (response.error == null) {
                emit(DataResult.Success(true))
            } else {
                emit(DataResult.Error(response.error?.errorMessage, response.error?.exception))
            }
        } catch (ex: Exception) {
            emit(DataResult.Error(ex.message, ex))
        }
    }

    /**
     * Collects every comment on a live video before emitting anything. It reads the first page,
     * then follows each NEXT paging request until there are none left. Only the first page's Graph
     * error is checked. Later pages add nothing when they lack a JSON body. A page object without
     * a "data" array, or a comment missing a required field, throws and turns the whole call into
     * an Error.
     */
    override fun getComments(liveVideoId: String): Flow<DataResult<List<LiveChatModel>>> =flow {
        try {
            var resultChatMessages = mutableListOf<LiveChatModel>()
            // An empty Bundle is passed as the parameters, so the first request sends no extra
            // parameters.
            var parameters = Bundle()
            val response = GraphRequest(
                accessToken = buildAccessToken(),
                graphPath = "/$liveVideoId/comments",
                parameters = parameters,
                httpMethod = HttpMethod.GET
            ).executeAndWait()
            if (response.error != null) {
                emit(DataResult.Error(response.error?.errorMessage, response.error?.exception))
                return@flow
            }
            response.jsonObject?.let { data ->
                data.getJSONArray("data")?.let {
                    resultChatMessages.addAll(parseComments(it)?:listOf())
                }
            }
            var nextReq = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
            while (nextReq != null) {
                val secondResponse = nextReq.executeAndWait()
                secondResponse.jsonObject?.let {
                    it.getJSONArray("data")?.let { data ->
                        resultChatMessages.addAll( parseComments(data)?:listOf())
                    }
                }
                nextReq = secondResponse.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
            }
            emit(DataResult.Success(resultChatMessages))
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            emit(DataResult.Error(message = ex.message, exception = ex))
        }
    }

    /**
     * Chooses the token for page-or-profile calls from the saved account. For a personal account
     * it uses the SDK's current token. For any other account, including one whose isPersonal is
     * null, it builds a token from the stored page token, borrowing the app id and user id of the
     * current SDK token and using empty strings when there is none. Without a saved account it
     * uses the SDK token directly. A missing token throws, and every caller catches that and emits
     * an Error.
     */
    private fun buildAccessToken(): AccessToken {
        getCurrentUser()?.let {
            return when (it.isPersonal) {
                true -> {
                    AccessToken.getCurrentAccessToken() ?: throw RuntimeException()
                }
                else -> {
                    AccessToken(accessToken = it.accessToken!!,
                        applicationId = AccessToken.getCurrentAccessToken()?.applicationId?:"",
                        userId = AccessToken.getCurrentAccessToken()?.userId?:"",
                        null, null, null, null, null, null, null)
                }
            }
        }?:let{
            return AccessToken.getCurrentAccessToken() ?: throw RuntimeException()
        }

    }

    /**
     * Ends the broadcast and then gathers a summary of the recorded video. It makes four requests
     * in sequence with one token: end, details, like count and thumbnails. The end request's
     * response is not inspected, so the summary is gathered even if ending failed.
     */
    override fun endLiveEvent(liveVideoId: String,videoId: String): Flow<DataResult<VideoInfo>> = flow{
        try {
            var accessToken = buildAccessToken()
            GraphRequest(
                accessToken = accessToken,
                graphPath = "/$liveVideoId/?end_live_video=true",
                parameters = null,
                httpMethod = HttpMethod.POST
            ).executeAndWait()
            val videoDetail = GraphRequest(
                accessToken = accessToken,
                graphPath = "/$videoId?fields=title,length,views",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).executeAndWait().jsonObject
            val facebookVideoModel: FacebookVideoModel? = if (videoDetail != null) {
                try {
                    val jsonString = videoDetail.toString()
                    val type = object : TypeToken<FacebookVideoModel?>() {}.type
                    Gson().fromJson<FacebookVideoModel>(jsonString, type)
                } catch (ex: Exception) {
                    AppLogger.logger.error("convertToModel to failed = $ex")
                    null
                }
            } else {
                null
            }
            //get likes
            val likesReaction = GraphRequest(
                accessToken = accessToken,
                graphPath = "/$videoId/likes?summary=total_count",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).executeAndWait().jsonObject
            // The like count comes from the summary's total_count and defaults to "0" only when
            // the body or the summary object is absent.
            val likesCount = likesReaction?.getJSONObject("summary")?.getInt("total_count")?.toString() ?: "0"
            //get thumbnail
            val response = GraphRequest(
                accessToken = accessToken,
                graphPath = "/$videoId/thumbnails",
                parameters = null,
                httpMethod = HttpMethod.GET
            ).executeAndWait().jsonObject
            val thumbnails = response?.getJSONArray("data")
            // The first thumbnail's uri is used. An empty "data" array makes getJSONObject(0)
            // throw, which turns the whole call into an Error.
            val thumbnailUrl = thumbnails?.getJSONObject(0)?.getString("uri")
            // The video length is read as seconds and formatted as elapsed time. For example, 125
            // becomes "02:05" and 3725 becomes "1:02:05". A missing length becomes "00:00".
            val result = VideoInfo(
                title = facebookVideoModel?.title,
                likeCount = likesCount,
                viewCount = facebookVideoModel?.views?.toString(),
                thumbnail = thumbnailUrl,
                videoUrl = "https://www.facebook.com/${getCurrentUser()?.id}/videos/$videoId",
                videoId = videoId,
                platform = "FACEBOOK_SERVER",
                duration = DateUtils.formatElapsedTime(facebookVideoModel?.length?:0L).toString()
            )
            emit(DataResult.Success(result))
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            emit(DataResult.Error(message = ex.message, exception = ex))
        }
    }

    companion object {
        /**
         * Maps each raw comment to a LiveChatModel tagged "FACEBOOK_SERVER". Each element must
         * have id, from.name, message and created_time; if any is missing, JSONException
         * propagates to getComments and fails that call. time is taken from what DateParser.parse
         * returns for created_time, and the inner dateTime val shadows the string above. The
         * result is always a non-null list.
         */
        private fun parseComments(array: JSONArray): List<LiveChatModel>? {
            val facebookChatModels : MutableList<LiveChatModel> = ArrayList()
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val messageId = jsonObject.getString("id")
                val userName =  jsonObject.getJSONObject("from").getString("name")
                val message = jsonObject.getString("message")
                val dateTime = jsonObject.getString("created_time")
                facebookChatModels.add(
                    LiveChatModel().apply {
                        this.messageId = messageId
                        this.userName = userName
                        this.message = message
                        this.dateTime = dateTime
                        this.server = "FACEBOOK_SERVER"
                        val dateTime = DateParser.parse(this.dateTime)
                        this.time = dateTime.time
                    }
                )
            }
            return facebookChatModels
        }

        /**
         * Posts the whole image file as the video's preferred thumbnail, reading it fully into
         * memory first. A Graph error is only logged and never thrown. A file read failure does
         * throw, and createLiveEvent catches and records it.
         */
        private fun uploadThumbnail(videoId: String, file: File, accessToken: AccessToken) {
            val parameters = Bundle()
            parameters.putBoolean("is_preferred", true)
            parameters.putByteArray("source", file.readBytes())
            val uploadThumbnail =
                GraphRequest(
                    accessToken = accessToken,
                    graphPath = "/$videoId/thumbnails",
                    parameters = parameters,
                    httpMethod = HttpMethod.POST
                ).executeAndWait()
            uploadThumbnail.error?.let{
                DebugLog.log("upload thumbnail fail == ${it.errorMessage}")
            }?:let{
                DebugLog.log("upload thumbnail success")
            }
        }
    }
}
