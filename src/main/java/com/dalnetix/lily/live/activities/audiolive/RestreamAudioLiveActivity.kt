/*
 * An audio-only live screen that streams through a Restream account. A go-live press checks for an
 * access token, shows progress and launches a collector for the stream key. The collector then
 * calls startLive, which joins the ingest URL and key into the target and hands over to the base
 * start. The current user comes from the repository's session manager. After the base handles each
 * stream status, the screen may launch a RestreamLiveCoroutine.
 */
package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.RestreamViewModel
import app.live.audio.RestreamCollectLambda
import app.live.audio.RestreamLiveCoroutine
import app.live.audio.RestreamViewModelGetter
import app.restream.LiveStreamRepository
import player.state.StreamStatus
import views.hide

/**
 * The Restream account is the repository its view model (RestreamViewModel, got through RestreamViewModelGetter) holds.
 */
@AndroidEntryPoint
class RestreamAudioLiveActivity : Hilt_RestreamAudioLiveActivity() {
    companion object {
        /** Restream's ingest server (the one its "Autodetect" entry names). */
        const val RESTREAM_INGEST = "rtmp://live.restream.io/live"
    }


    @Suppress("UNCHECKED_CAST")
    private val restreamViewModel: RestreamViewModel by ViewModelLazy(RestreamViewModel::class, RestreamViewModelGetter(this, 1) as () -> ViewModelStore,
        RestreamViewModelGetter(this, 0) as () -> ViewModelProvider.Factory, RestreamViewModelGetter(this, 2) as () -> CreationExtras)

    /**
     * This is read through the view model on each access, so the first read also creates the lazy
     * view model.
     */
    val restreamRepository: LiveStreamRepository get() = restreamViewModel.restreamRepository

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 25))

        // The chat input box is hidden for this target.
        binding.tvChatInput.hide()
    }

    override fun getCurrentUser(): UserModel? {
        // viewerUser itself may still be null.
        return restreamRepository.sessionManager.viewerUser
    }

    /** The go-live button: the account's stream key is asked of Restream first (mode 0), then [startLive] streams. */
    override fun startStreaming() {
        // Without a token only the toast appears: no progress is shown and nothing is launched.
        if (restreamRepository.accessToken() == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            return
        }
        showGoLiveProgress()
        lifecycleScope.launch(block = RestreamCollectLambda(this, 0))
    }

    /** Streams to [url] with the stream [key]. */
    fun startLive(url: String, key: String) {
        // For example, url U and key K give U/K. Calling super here skips this class's token check
        // and avoids launching the key request again.
        streamConfig = "$url/$key"
        super.startStreaming()
    }

    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        // State 0 runs variant 2, state 1 runs 0 and state 3 runs 1. Other states launch nothing.
        // Each coroutine belongs to the lifecycle scope.
        when (status.state) {
            0 -> lifecycleScope.launch { RestreamLiveCoroutine(this@RestreamAudioLiveActivity, 2).run() }
            1 -> lifecycleScope.launch { RestreamLiveCoroutine(this@RestreamAudioLiveActivity, 0).run() }
            3 -> lifecycleScope.launch { RestreamLiveCoroutine(this@RestreamAudioLiveActivity, 1).run() }
        }
    }
}
