package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.lifecycleScope
import app.di.AppComponent2
import app.background.RestreamFlowCollector
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.R
import kotlinx.coroutines.launch
import player.state.StreamStatus
import provider.ComponentProvider2

/**
 * Video-file live through Restream, as the Restream camera screen goes live: the account's stream key is asked of
 * Restream's API and the file is sent to Restream's ingest, which hands it on to the channels linked there.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class RestreamVideoLiveActivity : Hilt_RestreamVideoLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val restreamRepository: LiveStreamRepository by lazy {
        LiveStreamRepository(component.sessionStore.get(), component.adSession.get(), component.sharedPrefsStore.get())
    }

    override fun platformName(): String = "Restream"

    override fun onAccountChecked() {
        ui.bindUser(accountViewModel.getRestreamUser(), R.drawable.ic_circle_restream, false)
    }

    /** The stream key is asked of Restream's API (RestreamFlowCollector mode 1); RestreamDataResultHandler starts the stream with it. */
    override fun prepareLiveStream() {
        if (restreamRepository.accessToken() == null) return onSignInNeeded()
        lifecycleScope.launch(block = RestreamFlowCollector(this, 1))
    }

    /** Streams the file to Restream's ingest with the account's stream [key]. */
    fun startStreaming(key: String) {
        startStream(key, restreamRepository.ingestUrl)
    }

    /** Once live, Restream's web chat loads in the screen's chat box (RestreamFlowCollector mode 0), as the audio screen's does. */
    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        if (state.state == 3) lifecycleScope.launch(block = RestreamFlowCollector(this, 0))
    }
}
