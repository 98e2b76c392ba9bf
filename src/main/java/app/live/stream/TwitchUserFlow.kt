package app.live.stream

import com.dalnetix.lily.live.model.BaseListDataResponse
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.TwitchAccount
import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import network.HttpClient2
import network.HttpRequestBuilder

/**
 * Emits the current Twitch user from the Helix users endpoint using the repository's auth headers.
 */
internal suspend fun FlowCollector<DataResult<UserModel>>.emitTwitchUser(
    repository: TwitchRepository,
    persistToken: Boolean,
) {
    val token = repository.getAccessToken()
    if (token.isNullOrEmpty()) {
        emit(DataResult.Error("non-logged"))
    } else {
        // Token validation runs only when persistToken is set; a 401 stops before the users
        // request, other statuses continue.
        if (persistToken && repository.validateToken().response.statusCode == 401) {
            emit(DataResult.Error("invalid token"))
        } else {
            HttpClient2(HttpRequestBuilder("https://api.twitch.tv/helix/users").apply {
                headers = repository.authHeaders()
            }).execute().apply {
                if (isSuccessful) {
                    val jsonObject = this.body as? JSONObject
                    if (jsonObject != null) {
                        val responseData =
                            tryOrNull {
                                Gson().fromJson<BaseListDataResponse>(
                                    jsonObject.toString(),
                                    object : TypeToken<BaseListDataResponse>() {}.type
                                )
                            }
                        // Only the first account in the list is used; first throws on an empty
                        // list, and nothing catches it here.
                        val resObj: TwitchAccount? = responseData?.data?.first()
                        // A null body, unparseable JSON or null entry emits nothing at all, so
                        // collectors may receive no result.
                        if (resObj != null) {
                            val userModel = UserModel(
                                SERVER_TYPE = "TWITCH_SERVER",
                                USERNAME = resObj.display_name,
                                USER_PHOTO = resObj.logo,
                                USER_MAIL = resObj.email,
                                CLIENT_ID = resObj._id,
                                USER_URL = resObj.url,
                                ACCOUNT_ID = resObj.login,
                            )
                            repository.accountManager.twitchUser = userModel
                            emit(DataResult.Success(userModel))
                        }
                    }
                } else {
                    logger().logDebugToAll(this.error.toString())
                    FirebaseCrashlytics.getInstance().recordException(this.error)
                    emit(DataResult.Error(this.error.message))
                }
            }
        }
    }
}
