/*
 * Reuses the live camera screen to record locally instead of streaming. prepareLiveStream does
 * nothing, the go-live button runs ActionInvoker kind 22, and currentUser is a fixed local
 * UserModel. liveRecorder serves as the activity's session listener. Showing the live state
 * launches the recorder's state coroutine. Both ways of ending, confirmEndStream and
 * requestEndStream, go straight to launching RecordingStopTask.
 */
package com.dalnetix.lily.live.activities.camera_live

import analytics.Analytics
import app.live.audio.RecordingStopTask
import app.media.mp4.RecordingFile
import com.dalnetix.lily.live.R
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.discover3.ActionInvoker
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

    /** The recording's settings and its file (app.discover3.ActionInvoker kind 22, the recorder's start, sets them). */
    @JvmField var deviceInfo: RecordingFile? = null

    /** A first local recording marks its feature spotlight used (as the schedule form marks YouTube's). */
    fun markFeaturePromoUsed(featureId: String) {
        if (!preferencesHelper.isFeatureUsed(featureId)) {
            preferencesHelper.markFeatureUsed(featureId)
            Analytics.logEvent(this, "feature_promo_used", "feature_id" to featureId)
        }
    }

    /** The camera's preview runs before a recording starts. */
    fun prepareCamera() {
        val cameraView = getBinding<CameraLiveBinding>().cameraView
        // Starts the preview only when it is not already running, so a second call leaves it as it
        // is.
        if (!cameraView.isPreviewing) cameraView.startPreview()
    }

    override val sessionListener get() = liveRecorder
    /**
     * A new fixed local user is built on each read.
     */
    override val currentUser get() = UserModel("RECORD_LOCAL", "Recording", null, null)

    override fun prepareLiveStream() { /* empty body */ }

    override fun initViews() {
        super.initViews()
        val binding = getBinding<CameraLiveBinding>()
        binding.btnGoLive.setDebouncedClick { ActionInvoker(this, 22).invoke() }
        binding.headerView.ivChat.hideView()
        binding.headerView.edtChatInput.collapseView()
        binding.headerView.tvChatInput.collapseView()
    }

    override fun showLiveState() {
        super.showLiveState()
        lifecycleScope.launch(
            block = RecorderStateCoroutine(this, null, 11))
    }

    /**
     * No confirmation step: ending goes directly to requestEndStream.
     */
    override fun confirmEndStream() = requestEndStream()

    override fun requestEndStream() {
        // isRecording is set before the stop task is launched in lifecycleScope.
        isRecording = true
        lifecycleScope.launch(
            block = RecordingStopTask(this))
    }
}
