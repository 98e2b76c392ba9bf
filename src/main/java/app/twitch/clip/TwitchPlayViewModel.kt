package app.twitch.clip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.stream.TwitchAuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TwitchPlayViewModel(val twitch: TwitchAuthManager) : ViewModel() {

    private val _state = MutableStateFlow<DownloadSource>(InitialPlayState)
    val state: MutableStateFlow<DownloadSource> = _state

    /** Target that [launchPlayback] plays. */
    var pendingTarget: TwitchPlayTarget? = null
    private var job: Job? = null

    /**
     * Starts the play flow for [pendingTarget], cancelling a flow already
     * running. Does nothing while [pendingTarget] is null.
     */
    fun launchPlayback() {
        // The target is captured now, so changing pendingTarget later does not affect this run.
        val target = pendingTarget ?: return
        // Only one play flow runs at a time; a new launch cancels the previous one before
        // starting.
        job?.cancel()
        job = viewModelScope.launch { play(target) }
    }

    /**
     * Shows the spinner, then Twitch's embed player for [target]; it is [ClipSource.enabled] when
     * the user's token holds the clips scope (otherwise the screen offers the Twitch sign-in).
     */
    private suspend fun play(target: TwitchPlayTarget) {
        _state.value = InitialPlayState
        // The scope check asks Twitch over the network.
        _state.value = ClipSource(withContext(Dispatchers.IO) { checkClipsScope() } == Analytics.GRANTED)
    }

}
