/*
 * An audio-only live screen for a plain RTMP target. It builds its two view models lazily, wires
 * the go-live button and takes the current user from the account view model's RTMP repository.
 * After the base handles each stream status, it launches a starter coroutine in the lifecycle
 * scope for states 0, 1 and 3.
 */
package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.audio.RTMPAudioLiveViewModelLambda
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.live.audio.RtmpAudioLiveStarter
import player.state.StreamStatus
import app.accountlink.LiveAccountViewModel
import app.accountlink.RtmpViewModel

/** Extends AudioLiveActivity directly while its Hilt_ base waits for the injector switch (one line to switch back). */
@AndroidEntryPoint
class RTMPAudioLiveActivity : Hilt_RTMPAudioLiveActivity() {

    /**
     * The view model is created on first access. The three numbered lambdas are cast to the store,
     * factory and extras providers that ViewModelLazy takes.
     */
    @Suppress("UNCHECKED_CAST")
    val streamViewModel: RtmpViewModel by ViewModelLazy(RtmpViewModel::class, RTMPAudioLiveViewModelLambda(this, 1) as () -> ViewModelStore,
        RTMPAudioLiveViewModelLambda(this, 0) as () -> ViewModelProvider.Factory, RTMPAudioLiveViewModelLambda(this, 2) as () -> CreationExtras)
    @Suppress("UNCHECKED_CAST")
    private val goLiveViewModel: LiveAccountViewModel by ViewModelLazy(LiveAccountViewModel::class, RTMPAudioLiveViewModelLambda(this, 4) as () -> ViewModelStore,
        RTMPAudioLiveViewModelLambda(this, 3) as () -> ViewModelProvider.Factory, RTMPAudioLiveViewModelLambda(this, 5) as () -> CreationExtras)

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 23))
    }

    override fun getCurrentUser(): UserModel? {
        return goLiveViewModel.rtmpRepository.getUser()
    }

    /**
     * The base handling always runs first, even for states that launch nothing here.
     */
    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        // This maps the status to the starter's variant. For example, state 1 gives 0 and state 3
        // gives 1. Any other state returns before anything is launched.
        val variant = when (status.state) {
            0 -> 2
            1 -> 0
            3 -> 1
            else -> return
        }
        // The starter is Java's form of a suspend lambda (a SuspendLambda taking the scope and a continuation).
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RtmpAudioLiveStarter(this, null, variant) as suspend CoroutineScope.() -> Unit)
    }

}
