package com.dalnetix.lily.live.activities.camera_live

import app.accountlink.SuspendTaskRunner
import androidx.lifecycle.lifecycleScope
import app.binding.ChatScreenBinding
import app.discover3.ActionInvoker
import com.dalnetix.lily.live.model.UserModel
import extensions.setDebouncedClick
import app.live.dialog.SwitchingListener
import kotlinx.coroutines.launch
import recorder.RecorderStateCoroutine
import viewstate.collapseView
import viewstate.hideView

class RecorderCameraLiveActivity : Hilt_RecorderCameraLiveActivity() {
    companion object {
        const val flag: Int = 0
    }
    val liveRecorder = SwitchingListener(this, 16)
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
        val binding = getBinding<ChatScreenBinding>()
        binding.btnGoLive.setDebouncedClick(
            ActionInvoker(
            this,
            22
        ))
        binding.headerView.ivChat.hideView()
        binding.headerView.edtChatInput.collapseView()
        binding.headerView.tvChatInput.collapseView()
    }

    override fun showLiveState() {
        super.showLiveState()
        lifecycleScope.launch(
            block = RecorderStateCoroutine(this, null, 11))
    }

    override fun onRecordStart() {
        // The flag is set before the coroutine is launched, so the coroutine already sees
        // recording as started.
        isRecording = true
        lifecycleScope.launch(
            block = SuspendTaskRunner(this, null, 25))
    }
}
