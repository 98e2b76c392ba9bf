package com.dalnetix.lily.live.activities.camera_live

import app.live.audio.RecordingStopTask
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.live.ui2.RecordStartAction
import com.dalnetix.lily.live.model.UserModel
import click.setOnSingleClickListener as setDebouncedClick
import app.live.ui2.RecordingSessionListener
import kotlinx.coroutines.launch
import recorder.RecorderStateCoroutine
import views.gone as collapseView
import views.hide as hideView

class RecorderCameraLiveActivity : Hilt_RecorderCameraLiveActivity() {
    companion object {
        const val flag: Int = 0
    }
    val liveRecorder = RecordingSessionListener(this)

    override val sessionListener get() = liveRecorder
    /**
     * Recording always uses this fixed local user, with no account lookup.
     */
    override val currentUser get() = UserModel("RECORD_LOCAL", "Recording", null, null)

    /**
     * Recording needs no stream data, so there is nothing to prepare.
     */
    override fun prepareLiveStream() { /* empty body */ }

    override fun initViews() {
        super.initViews()
        val binding = getBinding<CameraLiveBinding>()
        binding.btnGoLive.setDebouncedClick(
            RecordStartAction(this))
        binding.headerView.ivChat.hideView()
        binding.headerView.edtChatInput.collapseView()
        binding.headerView.tvChatInput.collapseView()
    }

    override fun showLiveState() {
        super.showLiveState()
        lifecycleScope.launch(
            block = RecorderStateCoroutine(this, null, 11))
    }

    override fun confirmEndStream() = requestEndStream()

    override fun requestEndStream() {
        // The flag is set before the coroutine is launched, so the coroutine already sees
        // recording as started.
        isRecording = true
        lifecycleScope.launch(
            block = RecordingStopTask(this))
    }
}
