package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.RestreamViewModel
import app.background.RestreamFlowCollector
import app.background.RestreamViewModelLambda
import com.dalnetix.lily.live.R
import kotlinx.coroutines.launch
import player.state.StreamStatus

/**
 * Video-file live through Restream, as the Restream camera screen goes live: the account's stream key is asked of
 * Restream's API and the file is sent to Restream's ingest, which hands it on to the channels linked there.
 * Its view model (RestreamViewModel, over the graph's Restream repository) comes from Hilt's factory through
 * RestreamViewModelLambda (0 factory, 1 store, 2 extras).
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
@Suppress("UNCHECKED_CAST")
class RestreamVideoLiveActivity : Hilt_RestreamVideoLiveActivity() {

    val viewModel: RestreamViewModel by ViewModelLazy(
        RestreamViewModel::class,
        RestreamViewModelLambda(this, 1) as () -> ViewModelStore,
        RestreamViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        RestreamViewModelLambda(this, 2) as () -> CreationExtras,
    )

    override fun platformName(): String = "Restream"

    override fun onAccountChecked() {
        ui.bindUser(accountViewModel.getRestreamUser(), R.drawable.ic_circle_restream, false)
    }

    /** The stream key is asked of Restream's API (RestreamFlowCollector mode 1); RestreamDataResultHandler starts the stream with it. */
    override fun prepareLiveStream() {
        if (viewModel.restreamRepository.accessToken() == null) return onSignInNeeded()
        lifecycleScope.launch(block = RestreamFlowCollector(this, 1))
    }

    /** Streams the file to Restream's ingest with the account's stream [key]. */
    fun startStreaming(key: String) {
        startStream(key, viewModel.restreamRepository.ingestUrl)
    }

    /** Once live, Restream's web chat loads in the screen's chat box (RestreamFlowCollector mode 0), as the audio screen's does. */
    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        if (state.state == 3) lifecycleScope.launch(block = RestreamFlowCollector(this, 0))
    }
}
