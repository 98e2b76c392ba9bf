/*
 * Creates a Twitch poll through the Helix polls endpoint for the bot user's channel and emits one
 * DataResult: Success with the first poll in the response list, or Error. The body is the model's
 * question and options serialized by Gson, sent with the auth headers from TwitchAuthManager.
 * Failures reported by HttpClient2 and thrown exceptions are both recorded to Crashlytics before
 * being emitted.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.BaseListDataResponse
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.Option
import com.dalnetix.lily.live.model.TwitchCreatePollRequestModel
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import com.google.gson.reflect.TypeToken

class TwitchCreatePollFlow constructor(
    private val repository: TwitchAuthManager,
    private val model: CreatePollModel
) {

    operator fun invoke(): Flow<DataResult<*>> = flow {
        try {
            // With no bot user, the broadcaster id is an empty string and the request is still
            // sent.
            val broadcasterId = repository.saveAccountManager.botUser?.id ?: ""
            val request = TwitchCreatePollRequestModel(broadcasterId, model.question, model.option.map { Option(it) })
            val req = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/polls")
            req.addAllHeaders(repository.authHeaders())
            req.setJsonBody(JSONObject(Gson().toJson(request)))
            val resp = HttpClient2(req).execute()
            val e = resp.error

            when (resp.isSuccess()) {
                true -> {
                    // A body that is not a JSONObject leaves result null, and an empty data list
                    // makes first() throw. In both cases the catch emits an Error.
                    val result: TwitchPollResponseModel? = (resp.data as? JSONObject)?.let { Gson().fromJson<BaseListDataResponse<TwitchPollResponseModel>>(it.toString(), object : TypeToken<BaseListDataResponse<TwitchPollResponseModel>>() {}.type) }?.data?.first()
                    emit(DataResult.Success(result!!))
                }
                false -> {
                    e.cause?.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
        emit(DataResult.Error(e.errorBody, Exception(e.cause)))
    }
}

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
}
