/*
 * Bans a Twitch user through the Helix moderation endpoint and reports the outcome as a flow. Each
 * collection sends one POST built from the repository's auth headers and the bot user's id. It
 * then emits exactly one value: Success(true) on a successful response, or Error carrying the
 * response error or any thrown exception, which is also recorded in Crashlytics.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2

class BanTwitchUserFlow(
    private val repository: TwitchAuthManager,
    private val userId: String
) {
    operator fun invoke(): Flow<DataResult<Boolean>> = flow {
        val sessionManager = repository.saveAccountManager

        try {
            val jSONObject = JSONObject()
            jSONObject.put("user_id", userId)
            // Helix reads duration in seconds, so 3600 makes this a one-hour timeout rather than a
            // permanent ban.
            jSONObject.put("duration", 3600)
            jSONObject.put("reason", "no reason")

            val builder = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/moderation/bans")
            builder.addAllHeaders(repository.authHeaders())
            // The bot user's id is sent as both broadcaster and moderator, so the ban applies in
            // the bot's own channel.
            builder.addQuery("broadcaster_id", sessionManager.botUser?.id)
            builder.addQuery("moderator_id", sessionManager.botUser?.id)
            // Helix expects the ban fields wrapped in a top-level data object, giving a body like
            // {"data":{"user_id":…,"duration":3600,"reason":"no reason"}}.
            builder.setJsonBody(JSONObject().put("data", jSONObject))

            val response = HttpClient2(builder).execute()
            val error = response.error
            if (response.isSuccess()) {
                emit(DataResult.Success(true))
                return@flow
            }

            error.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            emit(DataResult.Error(error.message, Exception(error.cause)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
}
