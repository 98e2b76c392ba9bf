package app.live.stream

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
import network.Request
import network.RequestBuilder

/**
 * Creates a Helix poll on the bot user's channel and emits the first poll from the response data
 * list.
 */
class TwitchCreatePollFlow constructor(
    private val repository: TwitchRepository,
    private val model: CreatePollModel
) {

    operator fun invoke(): Flow<DataResult<*>> = flow {
        try {
            // With no bot user the broadcaster id is sent empty rather than failing locally, so
            // the server decides the outcome.
            val broadcasterId = repository.saveAccountManager.botUser?.getId() ?: ""
            val request = TwitchCreatePollRequestModel(broadcasterId, model.question, model.option.map { Option(it) })
            val req = RequestBuilder("https://api.twitch.tv/helix/polls")
            req.addHeaders(repository.authHeaders())
            req.addJsonBody(JSONObject(Gson().toJson(request)))
            val resp = Request(req).execute()
            val e = resp.error

            when (resp.isSuccess()) {
                true -> {
                    // first() throws on an empty data list and the !! throws on a missing body;
                    // both land in the catch and become Error results.
                    val result: TwitchPollResponseModel? = (resp.result as? JSONObject)?.convertToModel<BaseListDataResponse<TwitchPollResponseModel>>()?.data?.first()
                    emit(DataResult.Success(result!!))
                }
                false -> {
                    // Only a failure with an underlying cause is recorded; plain HTTP error bodies
                    // are emitted without reporting.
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
