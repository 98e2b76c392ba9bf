package app.accountlink

import app.live.stream.TwitchAuthManager
import app.live.stream.TwitchCreatePollFlow
import app.live.stream.poll
import com.dalnetix.lily.live.services.streamKeyFlow
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.OptionPollModel
import com.dalnetix.lily.live.model.PollModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel

/**
 * The live chat's view model over the Twitch account (its poll results are shown by
 * app/live/dialog2/PollResultFragment), made by the view-model factory (app/di/ServiceProvider2 case 15).
 */
class ChatRepository(application: Application, val twitch: TwitchAuthManager) : AppViewModel(application) {

    /** What the poll result sheet shows: a check under way, the last check's error, or the poll's results. */
    data class PollResultsState(val isLoading: Boolean = false, val error: String? = null, val streamingPoll: PollModel? = null)

    private val pollResults = MutableStateFlow(PollResultsState())
    val pollResultsState: StateFlow<PollResultsState> = pollResults

    /** Asks Twitch to run [createPollModel] on the channel (TwitchCreatePollFlow): Success with the created poll, else Error. */
    fun createPoll(createPollModel: CreatePollModel): Flow<DataResult<*>> = TwitchCreatePollFlow(twitch, createPollModel)()

    /** Asks Twitch for the poll [pollId] (TwitchAuthManager.poll); [pollResultsState] follows the check: each choice's votes, or the error. */
    fun checkPollStatus(pollId: String): Flow<DataResult<*>> = flow {
        pollResults.value = PollResultsState(isLoading = true)
        twitch.poll(pollId).collect { result ->
            val poll = (result as? DataResult.Success<*>)?.value as? TwitchPollResponseModel
            pollResults.value = if (poll != null) {
                PollResultsState(streamingPoll = PollModel(poll.title, poll.choices.map { OptionPollModel(it.title, it.votes) }))
            } else {
                PollResultsState(error = (result as? DataResult.Error)?.message ?: "")
            }
            emit(result)
        }
    }

    /** The channel's chat messages (the camera screen's chat connection hands them in) and its stream alerts. */
    val messageChannel = Channel<LiveChatModel>(Channel.UNLIMITED)
    val pollChannel = Channel<StreamAlert>(Channel.UNLIMITED)

    /** Whether Twitch wants a new sign-in: its last stream-key ask failed with no access token kept. */
    val state = MutableStateFlow(false)

    /** The channel's chat id, its broadcaster id (Twitch keys a channel's chat by it): Error while no channel is signed in. */
    fun fetchChatId(): Flow<DataResult<*>> = flow {
        emit(twitch.saveAccountManager.botUser?.id?.let { DataResult.Success(it) } ?: DataResult.Error("no Twitch channel"))
    }

    /** The channel's stream key for the live (Helix `streams/key`): Success with the key, else Error. */
    fun connectAndObserveChat(): Flow<DataResult<*>> =
        twitch.streamKeyFlow().flowOn(Dispatchers.IO).onEach { state.value = it is DataResult.Error && twitch.getAccessToken() == null }
}
