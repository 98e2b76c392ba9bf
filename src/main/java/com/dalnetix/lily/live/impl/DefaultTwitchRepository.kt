/*
 * Connects the app to Twitch: it signs the user in through an AppAuth browser request and calls
 * Twitch Helix endpoints for polls, stream key, viewer count, moderation and channel title. The
 * calls must come in order: authorizationIntent records a state value, handleRedirect checks it
 * and stores the returned token, and requestUser then saves the signed-in user.
 * SavedAccountManager holds that token and user, and every later request reads them for its
 * headers and broadcaster id. Each API method returns a cold Flow that does its request only when
 * collected and emits one DataResult, except requestUser, which can finish without emitting.
 */
package com.dalnetix.lily.live.impl

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.manager.SavedAccountManager
import com.dalnetix.lily.live.model.BaseListDataResponse
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.Option
import com.dalnetix.lily.live.model.TwitchAccount
import com.dalnetix.lily.live.model.TwitchCreatePollRequestModel
import com.dalnetix.lily.live.model.TwitchData
import com.dalnetix.lily.live.model.SelmeRelPollRequestModel
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import logging.AppLogger
import org.json.JSONObject
import repository.TwitchRepository
import transport.HttpResult
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import oauth.Pkce
import json.JsonConverter
import networking.Http

/**
 * Holds no cached copy of the token or user. Every request reads SavedAccountManager again, so a
 * token saved or cleared between calls applies to the next collection. The only state of its own
 * is the pending OAuth state between the two sign-in steps.
 */
internal class DefaultTwitchRepository(
    private val saveAccountManager: SavedAccountManager,
    private val authorizationService: AuthorizationService,
): TwitchRepository {

    /**
     * Gives AppAuth the endpoints used to build the authorization request. The two nulls leave out
     * the optional registration and end-session endpoints.
     */
    private var serviceConfig: AuthorizationServiceConfiguration = AuthorizationServiceConfiguration(
        Uri.parse("https://id.twitch.tv/oauth2/authorize"),
        Uri.parse("https://www.googleapis.com/oauth2/v4/token"),
        null,
        null
    )
    /**
     * Evaluated once, when the repository is built. If reading the value throws, either an
     * Exception or an Error, the failure is sent to Crashlytics and the empty string is used, so
     * building the repository never fails here.
     */
    private val clientId = try {
        Givens.a
    }catch (e:Exception){
        FirebaseCrashlytics.getInstance().recordException(e)
        ""
    }catch (e:Error){
        FirebaseCrashlytics.getInstance().recordException(e)
        ""
    }

    /**
     * Set by authorizationIntent and checked, then cleared, by handleRedirect. It lives only in
     * this instance, so a redirect that reaches a new instance finds it null and is rejected.
     */
    private var pendingState: String? = null

    /**
     * Used only by requestUser when forceRefresh is true. The caller looks only at the HTTP status
     * code, not at the JSON body.
     */
    private fun validateToken(): HttpResult =
        Http.get("https://id.twitch.tv/oauth2/validate")
            .addHeader("Client-ID", clientId)
            .addHeader("Authorization", "Bearer ${getAccessToken()}")
            .build().executeForJSONObject()

    private fun getAccessToken() = accessToken()

    /**
     * Built again for each request, so the headers carry whatever token is stored when the flow is
     * collected, not when the flow was created.
     */
    private fun buildHeaders() = mapOf(
        "Client-ID" to clientId,
        "Authorization" to "Bearer ${getAccessToken()}",
        "Content-Type" to "application/json"
    )

    /**
     * Builds the browser sign-in Intent and must be called before handleRedirect. The PKCE
     * verifier is 64 random bytes in URL-safe Base64 with no padding or line wrap: 64 bytes give
     * 86 characters. The challenge is the digest of that verifier's UTF-8 bytes, encoded the same
     * way.
     */
    override fun authorizationIntent(): Intent {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(64)
        secureRandom.nextBytes(bytes)
        val encoding = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val verifier = Base64.encodeToString(bytes, encoding)
        val digest = MessageDigest.getInstance(Pkce.algorithm())
        val hash = digest.digest(verifier.toByteArray(StandardCharsets.UTF_8))
        val challenge = Base64.encodeToString(hash, encoding)
        val additionalParams = HashMap<String, String>()
        // force_verify makes Twitch show the consent page even when the user has already
        // authorized the app.
        additionalParams["force_verify"] = "true"
        // ResponseTypeValues.TOKEN asks for the access token directly in the redirect, so
        // handleRedirect reads it from the returned URI and no code exchange follows.
        val authRequestBuilder = AuthorizationRequest.Builder(
            serviceConfig,
            clientId,
            ResponseTypeValues.TOKEN,
            Uri.parse("https://auth-redirect.example")
        ).setCodeVerifier(
            verifier,
            challenge,
            Pkce.method(),
        ).setAdditionalParameters(
            additionalParams
        )
        authRequestBuilder.setScopes(
            "channel:read:editors",
            "channel:read:stream_key",
            "user:read:email",
            "channel:manage:broadcast",
            "moderator:manage:banned_users",
            "moderator:manage:chat_messages",
            "openid",
            "moderator:manage:chat_settings",
            "moderator:read:chat_settings",
            "moderator:read:chatters",
            "chat:edit",
            "chat:read",
            "channel:read:polls",
            "channel:manage:polls",
        )
        authRequestBuilder.setPrompt(
            "select_account"
        )

        val authRequest:AuthorizationRequest = authRequestBuilder.build()
        // Saved before the Intent is returned, so the state is in place whatever the browser sends
        // back.
        pendingState = authRequest.state
        return authorizationService.getAuthorizationRequestIntent(authRequest)
    }

    override fun handleRedirect(intent: Intent): Flow<DataResult<UserModel>> {
        // With no data on the Intent this becomes the text "null". That text has no state
        // parameter, so the check below rejects it.
        val data = "${intent.data}"
        // The token comes back in the URI fragment; turn it into a query so it can be read.
        val url = Uri.parse(data.replace("#","?"))
        val expectedState = pendingState
        val returnedState = url.getQueryParameter("state")
        // Rejects the redirect when no request is pending or the states differ. The token is not
        // stored in that case.
        if (expectedState == null || returnedState != expectedState) {
            return flow<DataResult<UserModel>> {
                emit(DataResult.Error("invalid state"))
            }
        }
        // Cleared only after a match, so the same redirect cannot be accepted a second time.
        pendingState = null
        val token = url.getQueryParameter("access_token")
        // A missing access_token is stored as null, and requestUser then emits "non-logged".
        saveAccessToken(token)
        return requestUser(false)
    }

    /**
     * Clears the stored user and token. pendingState is left as it is.
     */
    override fun logout() {
        saveAccountManager.user = null
        saveAccountManager.accessToken = null
    }

    /**
     * Reads one poll by id for the stored user's channel. The request, parsing and emit all run
     * inside the try block, so a failed request, an empty data list that makes model!! throw, or
     * any other exception each end as DataResult.Error.
     */
    override fun getPoll(pollId: String) = flow<DataResult<TwitchPollResponseModel>> {
        try {
            val response = Http.get("https://api.twitch.tv/helix/polls")
                .addHeaders(buildHeaders())
                .addQueryParameter("broadcaster_id", currentUser()?.id)
                .addQueryParameter("id", pollId)
                .build().executeForJSONObject()
            if (response.isSuccess()) {
                // A result that is not a JSONObject, or JSON that fails to parse, becomes null
                // here. It then reaches the catch below through model!!.
                val result = response.getResult() as? JSONObject
                val convertToModel = result?.let {
                    try {
                        JsonConverter().fromJson<BaseListDataResponse<TwitchPollResponseModel>>(
                            result.toString(),
                            object : TypeToken<BaseListDataResponse<TwitchPollResponseModel>>() {}.type
                        )
                    } catch (e: Exception) {
                        AppLogger.log("convertToModel to failed = $e")
                        null
                    }
                }
                val model = convertToModel?.data?.firstOrNull()
                emit(DataResult.Success(model!!))
            } else {
                FirebaseCrashlytics.getInstance().recordException(response.getError())
                emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
            }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }



    /**
     * Follows the same path as getPoll but returns only streamKey of the first entry. Its catch
     * emits the error without sending it to Crashlytics.
     */
    override fun getStreamKey() = flow<DataResult<String>> {
        try {
            val response = Http.get("https://api.twitch.tv/helix/streams/key")
                .addHeaders(buildHeaders())
                .addQueryParameter("broadcaster_id", currentUser()?.id)
                .build().executeForJSONObject()
            if (response.isSuccess()) {
                val result = response.getResult() as? JSONObject
                val convertToModel = result?.let {
                    try {
                        JsonConverter().fromJson<BaseListDataResponse<TwitchData>>(
                            result.toString(),
                            object : TypeToken<BaseListDataResponse<TwitchData>>() {}.type
                        )
                    } catch (e: Exception) {
                        AppLogger.log("convertToModel to failed = $e")
                        null
                    }
                }
                val model = convertToModel?.data?.firstOrNull()
                emit(DataResult.Success(model?.streamKey!!))
            } else {
                FirebaseCrashlytics.getInstance().recordException(response.getError())
                emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
            }
        }catch (e:Exception){
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * Sends the question and each option as a choice to the Helix polls endpoint. With no stored
     * user, broadcaster_id is sent as an empty string instead of null.
     */
    override fun createPoll(createPollModel: CreatePollModel) = flow<DataResult<TwitchPollResponseModel>> {
        try {
        val data = TwitchCreatePollRequestModel(
            broadcaster_id = currentUser()?.id ?: "",
            title = createPollModel.question,
            choices = createPollModel.option.map { Option(it) }
        )
        val response = Http.post("https://api.twitch.tv/helix/polls")
            .addHeaders(buildHeaders())
            .addJsonBody(JSONObject(JsonConverter().toJson(data)))
            .build().executeForJSONObject()
        if (response.isSuccess()) {
            val result = response.getResult() as? JSONObject
            val convertToModel = result?.let {
                try {
                    JsonConverter().fromJson<BaseListDataResponse<TwitchPollResponseModel>>(
                        result.toString(),
                        object : TypeToken<BaseListDataResponse<TwitchPollResponseModel>>() {}.type
                    )
                } catch (e: Exception) {
                    AppLogger.log("convertToModel to failed = $e")
                    null
                }
            }
            val model = convertToModel?.data?.firstOrNull()
            emit(DataResult.Success(model!!))
        } else {
            response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            // Unlike the other calls, the error message here is the raw error body, so Twitch's
            // own explanation reaches the caller.
            emit(DataResult.Error(response.getError().errorBody(), Exception(response.getError().cause)))
        }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * Emits "non-logged" when no token is stored. With forceRefresh, it first validates the token
     * and stops only on status 401; any other status goes on to the users request. On success the
     * first account is saved as the current user, which later calls use as broadcaster_id.
     */
    override fun requestUser(forceRefresh: Boolean) = flow<DataResult<UserModel>> {
        val token = getAccessToken()
        if (token.isNullOrEmpty()) {
            emit(DataResult.Error("non-logged"))
            return@flow
        }

        if (forceRefresh) {
            val validate = validateToken()
            if (validate.rawResponse().code() == 401) {
                emit(DataResult.Error("invalid token"))
                return@flow
            }
        }
        val response = Http.get("https://api.twitch.tv/helix/users")
            .addHeaders(buildHeaders())
            .build().executeForJSONObject()
        if (response.isSuccess()) {
            val result = response.getResult() as? JSONObject
            val convertToModel = result?.let {
                try {
                    JsonConverter().fromJson<BaseListDataResponse<TwitchAccount>>(
                        result.toString(),
                        object : TypeToken<BaseListDataResponse<TwitchAccount>>() {}.type
                    )
                } catch (e: Exception) {
                    AppLogger.log("convertToModel to failed = $e")
                    null
                }
            }
            val model = convertToModel?.data?.firstOrNull()
            // When the response parses but holds no account, nothing is saved or emitted and the
            // flow finishes empty.
            model?.let {
                val user =
                    UserModel(
                        "TWITCH_SERVER",
                        it.display_name,
                        it.logo,
                        it.email,
                        false,
                        it._id,
                        null,
                        it.url
                        , it.login
                    )
                saveAccountManager.user = user
                emit(DataResult.Success(user))
            }
        } else {
            AppLogger.log("twitch account = ${response.getError()}")
            FirebaseCrashlytics.getInstance().recordException(response.getError())
            emit(DataResult.Error(response.getError().message))
        }
    }

    /**
     * Uses the current user as both broadcaster and moderator, so the ban only works on the
     * signed-in user's own channel. The ban fields sit under a "data" key in the body.
     */
    override fun banUser(banUserId: String) = flow {
        try {
        val data = JSONObject()
        data.put("user_id", banUserId)
        data.put("duration", 3600)
        data.put("reason", "no reason")

        val response = Http.post("https://api.twitch.tv/helix/moderation/bans")
            .addHeaders(buildHeaders())
            .addQueryParameter("broadcaster_id", currentUser()?.id)
            .addQueryParameter("moderator_id", currentUser()?.id)
            .addJsonBody(
                JSONObject().put("data", data)
            ).build().executeForJSONObject()
        if (response.isSuccess()) {
            emit(DataResult.Success(true))
        } else {
            response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
        }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * Reads the plain response rather than a JSON object, because only whether the call succeeded
     * is used.
     */
    override fun deleteMessage(messageId: String) = flow {
        try {
            val response = Http.delete("https://api.twitch.tv/helix/moderation/chat")
                .addHeaders(buildHeaders())
                .addQueryParameter("broadcaster_id", currentUser()?.id)
                .addQueryParameter("moderator_id", currentUser()?.id)
                .addQueryParameter(
                    "message_id", messageId
                )
                .build().executeForResponse()
            if (response.isSuccess()) {
                (emit(DataResult.Success(true)))
            } else {
                response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
            }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * Returns null until requestUser has saved a user or after logout. Every channel-scoped call
     * reads it when its flow is collected.
     */
    override fun currentUser(): UserModel? = saveAccountManager.user

    /**
     * Asks for the streams of the current user and takes viewerCount from the first entry. When
     * the channel has no stream entry, the data list is empty and model?.viewerCount!! throws; the
     * catch turns that into DataResult.Error.
     */
    override fun getViewCount() = flow<DataResult<Int>> {
        try {
            val response = Http.get("https://api.twitch.tv/helix/streams")
                .addHeaders(buildHeaders())
                .addQueryParameter("user_id", currentUser()?.id)
                .build().executeForJSONObject()
            if (response.isSuccess()) {
                val result = response.getResult() as? JSONObject
                val convertToModel = result?.let {
                    try {
                        JsonConverter().fromJson<BaseListDataResponse<TwitchData>>(
                            result.toString(),
                            object : TypeToken<BaseListDataResponse<TwitchData>>() {}.type
                        )
                    } catch (e: Exception) {
                        AppLogger.log("convertToModel to failed = $e")
                        null
                    }
                }
                val model = convertToModel?.data?.firstOrNull()
                emit(DataResult.Success(model?.viewerCount!!))
            } else {
                response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
            }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * Sends the broadcaster id and poll id in the PATCH body rather than as query parameters.
     */
    override fun endPoll(pollId: String) = flow {
        try {
            val response = Http.patch("https://api.twitch.tv/helix/polls")
                .addHeaders(buildHeaders())
                .addObjectBody(
                    SelmeRelPollRequestModel(
                        currentUser()?.id, id = pollId
                    )
                ).build().executeForJSONObject()
            if (response.isSuccess()) {
                (emit(DataResult.Success(true)))
            } else {
                response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
            }
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message,e))
        }
    }

    /**
     * No try block surrounds this request, so an exception thrown by the request builder or the
     * call goes to the flow's collector instead of becoming a DataResult.Error.
     */
    override fun updateTitle(title: String) = flow {
        val response = Http.patch("https://api.twitch.tv/helix/channels")
            .addHeaders(buildHeaders())
            .addQueryParameter("broadcaster_id", currentUser()?.id)
            .addBodyParameter("title", title)
            .build().executeForResponse()
        if (response.isSuccess()) {
            emit(DataResult.Success(Unit))
        } else {
            response.getError().cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            emit(DataResult.Error(response.getError().message, Exception(response.getError().cause)))
        }
    }

    /**
     * The only place the token is written apart from logout; handleRedirect stores the redirect
     * token through here.
     */
    override fun saveAccessToken(token: String?) {
        saveAccountManager.accessToken = token
    }

    override fun accessToken(): String? = saveAccountManager.accessToken

}
