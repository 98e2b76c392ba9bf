/*
 * Holds the state of adding a channel in a MutableStateFlow that AuthFlowCoroutine reads and
 * writes directly, and exposes it read-only as uiState. One-shot events, the Google sign-in intent
 * and publish results, go out through a shared flow. The methods here supply the auth and channel
 * data those steps need, and handleAuthResult chains a successful link into a channel load.
 */
package app.discover3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.discover.AuthFailure
import app.discover.AuthHelper
import app.discover.AuthOutcome
import app.discover.ChannelPromotionManager
import app.discover.FacebookChannelFetcher
import app.discover.FacebookPagesFetcher
import app.discover.FailedResult
import app.discover.GoogleAuthManager
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import app.discover.PromotionRepository
import app.discover.SharePicks
import com.dalnetix.lily.live.discover.data.ChannelInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignInViewModel(app: Application) : AndroidViewModel(app) {
    var hasPendingSignIn = false

    private val authClient = GoogleAuthManager(app)
    /**
     * This is internal so the channel-load step can fetch a single platform's channel; it shares
     * authClient with the Google sign-in calls.
     */
    internal val channelRepository = PlatformChannelReader(app, authClient)
    /**
     * The local store is built before the manager that depends on it.
     */
    private val localStore = com.facebook.KiwiPrefs(app)
    private val loginRepository = ChannelPromotionManager(localStore, PromotionRepository())

    /**
     * Starts in LOADING with twitch as the platform and "en" as the main language.
     */
    internal val state = MutableStateFlow(AddUiState(
        platform = "twitch",
        step = AddStep.LOADING,
        candidates = emptyList(),
        error = null,
        selected = null,
        secondLanguage = null,
        mainLanguage = "en",
        category = null,
        game = null,
        busy = false
    ))
    val uiState = state.asStateFlow()

    /**
     * Without replay, events emitted while nothing collects are lost; the two extra slots let
     * tryEmit succeed while collectors lag by at most two events.
     */
    private val events = MutableSharedFlow<Callback>(extraBufferCapacity = 2)
    val eventFlow = events

    /**
     * Stores value as secondLanguage unless it equals mainLanguage: with "en" as main, "de" is
     * kept and "en" becomes null.
     */
    fun setErrorMessage(value: String?) {
        state.update { current -> current.copy(secondLanguage = value?.takeUnless { it == current.mainLanguage }) }
    }

    /**
     * busy is cleared for every outcome; AuthFailure returns to the LINK step, and anything else
     * starts the channel load.
     */
    internal fun handleAuthResult(outcome: AuthOutcome) {
        state.update { it.copy(busy = false) }
        if (outcome is AuthFailure) {
            state.update { it.copy(step = AddStep.LINK, error = AddError.LINK_FAILED) }
        } else {
            viewModelScope.launch { AuthFlowCoroutine(1, this@SignInViewModel).run() }
        }
    }

    /** Returns null when no Google token is at hand and the sign-in intent has been emitted instead. */
    internal suspend fun fetchAccessToken(): AuthOutcome? {
        // An ID token is tried first; the restored sign-in's access token is used only when there
        // is no ID token.
        val idToken = authClient.fetchIdToken()
        if (idToken != null) {
            return AuthHelper.linkGoogleAccount(idToken, null)
        }
        val accessToken = authClient.restoreSignIn()?.accessToken
        if (accessToken == null) {
            events.tryEmit(LaunchGoogleSignIn(authClient.createSignInClient().signInIntent))
            return null
        }
        return AuthHelper.linkGoogleAccount(null, accessToken)
    }

    /** Publishes [selected] under [category] with the state's languages; the result goes out as [Published]. */
    internal suspend fun publish(selected: ChannelInfo, current: AddUiState, category: String) {
        // listOfNotNull drops a missing second language, so "en" and null give ["en"].
        val picks = SharePicks(listOfNotNull(current.mainLanguage, current.secondLanguage), category, current.game)
        val result = loginRepository.handleSharedChannel(selected, picks)
        state.update { it.copy(busy = false) }
        events.emit(Published(result, selected))
    }

    internal suspend fun loadChannels(): LoadResult<List<ChannelInfo>> =
        when (val result = FacebookPagesFetcher(channelRepository).fetch()) {
            is LoadSuccess -> LoadSuccess(
                coroutineScope {
                    // Pages are read concurrently and awaitAll keeps their order. A page whose
                    // read does not give LoadSuccess becomes null and is filtered out, so three
                    // pages with one failure yield two channels.
                    result.value.map { page -> async { (FacebookChannelFetcher(channelRepository, page).fetch() as? LoadSuccess)?.value } }.awaitAll()
                }.filterNotNull()
            )
            else -> FailedResult(0) as LoadResult<List<ChannelInfo>>
        }
}
