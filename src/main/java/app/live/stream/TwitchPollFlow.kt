/*
 * Fetches one Twitch poll by id for the saved bot user's channel and emits it as a single result.
 * The request carries the auth headers plus broadcaster and poll ids. A successful JSON body is
 * parsed with Gson. Failures are recorded with Crashlytics and emitted as errors.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.BaseListDataResponse
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder

fun TwitchAuthManager.poll(
    pollId: String
) = flow {
    try {
        val url = "${PlatformServers.twitchApiServer}/helix/polls"
        val req = HttpRequestBuilder(url).apply {
            addAllHeaders(authHeaders())

            // The broadcaster is the saved bot user, so it must be set before polling.
            addQuery("broadcaster_id", saveAccountManager.botUser?.id)
            addQuery("id", pollId)
        }

        HttpClient2(req).execute().let { resp ->
            val error = resp.error
            if (resp.isSuccess) {
                // Only a JSONObject body is parsed; if the data list is empty, first() throws and
                // the outer catch emits an error.
                val json = resp.data as? JSONObject
                val result = json?.let {
                    try {
                        Gson().fromJson<BaseListDataResponse<TwitchPollResponseModel>>(
                            it.toString(),
                            object : TypeToken<BaseListDataResponse<TwitchPollResponseModel>>() {}.type
                        )
                    } catch (e: Exception) {
                        app.logging.OrgLog.e(e.toString())
                        null
                    }?.data?.first()
                }
                emit(DataResult.Success(result!!))
            } else {
                FirebaseCrashlytics.getInstance().recordException(error)
                // The error's cause is wrapped in a new Exception, so the emitted exception is not
                // the recorded one.
                emit(DataResult.Error(message = error.message, exception = Exception(error.cause)))
            }
        }
    } catch (e: Exception) {
        // This catch also covers building the request, the call and the forced non-null result.
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(message = e.message, exception = e))
    }
}
