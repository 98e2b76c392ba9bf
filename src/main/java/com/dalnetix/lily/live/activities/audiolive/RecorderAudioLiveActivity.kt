package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import delegates.EnableTasksDelegate
import kotlinx.coroutines.launch
import app.live.audio.RecordingStopTask
import views.hide

@AndroidEntryPoint
class RecorderAudioLiveActivity : Hilt_RecorderAudioLiveActivity() {

    val chatDelegate = EnableTasksDelegate(this, 12)

    override val sessionListener get() = chatDelegate

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 24))
    }

    /**
     * The flag is set before the launch so it is already true while the task runs. The base
     * requestEndStream is not called here.
     */
    override fun requestEndStream() {
        isRecording = true
        lifecycleScope.launch(block = RecordingStopTask(this))
    }

    override fun getCurrentUser(): UserModel? {
        // A fixed local user, so this is never null and needs no linked account.
        return UserModel("RECORD_LOCAL", "Recording", null, null)
    }

    override fun hideChatControls() {
        super.hideChatControls()
        // Hide some elements for the recorder in audio mode
        binding.ivChat.hide()
        binding.hostInfo.ivViewCount.hide()
        binding.hostInfo.tvViewCount.hide()
    }
}
