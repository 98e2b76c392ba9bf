package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.live.audio.RestreamLiveCoroutine
import player.state.StreamStatus
import app.streaming.UserModelHolder
import app.accountlink.RestreamViewModel
import views.hide

@AndroidEntryPoint
class RestreamAudioLiveActivity : Hilt_RestreamAudioLiveActivity() {
    private val restreamViewModel: RestreamViewModel by viewModels()

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 25))

        binding.tvChatInput.hide()
    }

    override fun getCurrentUser(): UserModel? {
        // Throws ClassCastException if userHolder is not a UserModelHolder; viewerUser itself may
        // still be null.
        return (restreamViewModel.restreamRepository.userHolder as UserModelHolder).viewerUser
    }

    /**
     * Same mapping as the other audio activities: state 0 launches variant 2, 1 launches 0, 3
     * launches 1. Other states are ignored after the base handling.
     */
    override fun handleStreamEvent(status: StreamStatus) {
        super.handleStreamEvent(status)
        when (status.state) {
            0 -> lifecycleScope.launch(block = RestreamLiveCoroutine(this, null, 2))
            1 -> lifecycleScope.launch(block = RestreamLiveCoroutine(this, null, 0))
            3 -> lifecycleScope.launch(block = RestreamLiveCoroutine(this, null, 1))
        }
    }
}
