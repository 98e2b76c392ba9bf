package com.dalnetix.lily.live.activities.audiolive

import actions.GoLiveClickAction
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.dalnetix.lily.live.model.UserModel
import dagger.hilt.android.AndroidEntryPoint
import delegates.EnableTasksDelegate
import kotlinx.coroutines.launch
import app.accountlink.SuspendTaskRunner
import views.hide

@AndroidEntryPoint
class RecorderAudioLiveActivity : Hilt_RecorderAudioLiveActivity() {

    val chatDelegate = EnableTasksDelegate(this, 12)

    override fun setupViews() {
        super.setupViews()
        binding.btnGoLive.setOnSingleClickListener(GoLiveClickAction(this, 24))
    }

    /**
     * The flag is set before the launch so it is already true while the task runs. The base
     * startStreaming is not called here.
     */
    override fun startStreaming() {
        isRecording = true
        lifecycleScope.launch(block = SuspendTaskRunner(this, null, 21))
    }

    override fun getCurrentUser(): UserModel? {
        // A fixed local user, so this is never null and needs no linked account.
        return UserModel("RECORD_LOCAL", "Recording", null, null)
    }

    override fun hideChatControls() {
        super.hideChatControls()
        // Hide some elements for the recorder in audio mode
        binding.ivChat.hide()
        binding.layoutLiveInfo.ivViewCount.hide()
        binding.layoutLiveInfo.tvViewCount.hide()
    }
}
