package app.accountlink

import app.live.stream.AuthFailed
import app.live.stream.TwitchAuthManager
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import app.network2.HttpRequestBuilder2
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.Option
import com.dalnetix.lily.live.model.OptionPollModel
import com.dalnetix.lily.live.model.PollModel
import com.dalnetix.lily.live.model.TwitchCreatePollRequestModel
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * The live chat's view model over the Twitch account (its poll results are shown by
 * app/live/dialog2/PollResultFragment), made by the view-model factory (app/di/ServiceProvider2 case 15).
 */
class ChatRepository(application: Application, val twitch: TwitchAuthManager) : AppViewModel(application) {

    /** What the poll result sheet shows: a check under way, the last check's error, or the poll's results. */
    data class PollResultsState(val isLoading: Boolean = false, val error: String? = null, val streamingPoll: PollModel? = null)

    private val pollResults = MutableStateFlow(PollResultsState())
    val pollResultsState: StateFlow<PollResultsState> = pollResults

    /**
     * Asks Twitch (Helix `polls`) for the poll [pollId]: Success with its results (each choice's votes), else Error
     * with the reason; [pollResultsState] follows the check.
     */
    fun checkPollStatus(pollId: String): Flow<DataResult<*>> = flow {
        pollResults.value = PollResultsState(isLoading = true)
        val broadcasterId = twitch.saveAccountManager.botUser?.id
        val (outcome, first) = twitch.executeRequest({ code, message -> message ?: "Twitch error $code" }) {
            val request = HttpRequestBuilder("https://api.twitch.tv/helix/polls?broadcaster_id=$broadcasterId&id=$pollId")
            twitch.authHeaders().forEach { (name, value) -> request.addHeader(name, value) }
            HttpClient2(request).executeForJSONObject()
        }
        if (first != null) {
            val poll = Gson().fromJson(first.toString(), TwitchPollResponseModel::class.java)
            val model = PollModel(poll.title, poll.choices.map { OptionPollModel(it.title, it.votes) })
            pollResults.value = PollResultsState(streamingPoll = model)
            emit(DataResult.Success(model))
        } else {
            val reason = (outcome as? AuthFailed)?.reason ?: outcome as? String ?: "poll not found"
            pollResults.value = PollResultsState(error = reason)
            emit(DataResult.Error(reason))
        }
    }

    /**
     * Asks Twitch (Helix `polls`) to run [createPollModel] on the channel, one choice per option in their order:
     * Success with the created poll, else Error with the reason.
     */
    fun createPoll(createPollModel: CreatePollModel): Flow<DataResult<*>> = flow {
        val body = TwitchCreatePollRequestModel(
            broadcaster_id = twitch.saveAccountManager.botUser?.id ?: "",
            title = createPollModel.question,
            choices = createPollModel.option.map { Option(it) },
        )
        val (outcome, first) = twitch.executeRequest({ code, message -> message ?: "Twitch error $code" }) {
            val request = HttpRequestBuilder2("https://api.twitch.tv/helix/polls")
            twitch.authHeaders().forEach { (name, value) -> request.addHeader(name, value) }
            request.setJsonBody(JSONObject(Gson().toJson(body)))
            HttpClient2(request).executeForJSONObject()
        }
        if (first != null) {
            emit(DataResult.Success(Gson().fromJson(first.toString(), TwitchPollResponseModel::class.java)))
        } else {
            emit(DataResult.Error((outcome as? AuthFailed)?.reason ?: outcome as? String ?: "no poll created"))
        }
    }
}
