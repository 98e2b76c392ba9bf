/*
 * Loads the Twitch account behind the stored access token from the Helix users endpoint and emits
 * it into a flow as a UserModel. emitTwitchUser first rejects a missing token and may validate the
 * token. It then parses the response with Gson and keeps the first returned account as the
 * repository's botUser.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.BaseListDataResponse
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.TwitchAccount
import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder

internal suspend fun FlowCollector<DataResult<UserModel>>.emitTwitchUser(
    repository: TwitchAuthManager,
    persistToken: Boolean,
) {
    val token = repository.getAccessToken()
    // A null or empty token counts as not logged in, and no request is made.
    if (token.isNullOrEmpty()) {
        emit(DataResult.Error("non-logged"))
    } else {
        // Validation runs only when persistToken is true, and only a 401 status rejects the token.
        // Any other outcome, including a null response, goes on to the request.
        if (persistToken && TwitchAuthManager.validateToken(repository).response?.code == 401) {
            emit(DataResult.Error("invalid token"))
        } else {
            HttpClient2(HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/users").apply {
                addAllHeaders(repository.authHeaders())
            }).execute().apply {
                if (isSuccess) {
                    // If a successful response's data is not a JSONObject, or the parse fails or
                    // has no data list, nothing is emitted and the flow finishes with no result.
                    val jsonObject = this.data as? JSONObject
                    if (jsonObject != null) {
                        val responseData =
                            runCatching {
                                Gson().fromJson<BaseListDataResponse<TwitchAccount>>(
                                    jsonObject.toString(),
                                    object : TypeToken<BaseListDataResponse<TwitchAccount>>() {}.type
                                )
                            }.getOrNull()
                        // Helix returns a list even for a single user, and only its first entry is
                        // used.
                        val resObj: TwitchAccount? = responseData?.data?.first()
                        if (resObj != null) {
                            // display_name becomes USERNAME, logo becomes USER_PHOTO, _id becomes
                            // CLIENT_ID and login becomes ACCOUNT_ID.
                            val userModel = UserModel(
                                SERVER_TYPE = "TWITCH_SERVER",
                                USERNAME = resObj.display_name,
                                USER_PHOTO = resObj.logo,
                                USER_MAIL = resObj.email,
                                CLIENT_ID = resObj._id,
                                USER_URL = resObj.url,
                                ACCOUNT_ID = resObj.login,
                            )
                            repository.saveAccountManager.botUser = userModel
                            emit(DataResult.Success(userModel))
                        }
                    }
                } else {
                    // A failed request is logged and recorded to Crashlytics, then emitted as an
                    // Error carrying the error's message.
                    app.logging.OrgLog.e(this.error.toString())
                    FirebaseCrashlytics.getInstance().recordException(this.error)
                    emit(DataResult.Error(this.error.message))
                }
            }
        }
    }
}
