package app.twitch.clip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.stream.TwitchAuthManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TwitchPlayViewModel(val twitch: TwitchAuthManager) : ViewModel() {

    private val _state = MutableStateFlow<PlayUiState>(InitialPlayState)
    val state: StateFlow<PlayUiState> = _state.asStateFlow()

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

}
