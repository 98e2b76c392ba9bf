package com.dalnetix.lily.live.activities.camera_live

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.binding.CameraLiveBinding
import app.live.ui2.RtmpStartCoroutine
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import player.state.StreamStatus
import rtmp.preset.DestinationStore

/**
 * Camera live to a custom RTMP server: the active saved destination (server and stream key) is the target.
 * Extends CameraLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class RTMPCameraLiveActivity : CameraLiveActivity() {

    /** The RTMP account comes from the go-live tab's RTMP repository, which is not joined to this screen. */
    override val currentUser: UserModel? get() = null

    override fun initViews() {
        super.initViews()
        // As app.discover3.ActionInvoker's RTMP branch does: the go-live button starts the live.
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { startLive() }
    }

    override fun prepareLiveStream() {
        val destination = DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true).activeDestination()
        if (destination == null) {
            Toast.makeText(this, R.string.rtmp_no_destination, Toast.LENGTH_SHORT).show()
            resetLiveUi()
            return
        }
        startStream(destination.streamKey, destination.serverUrl)
    }

    /** 1 (starting) holds the go-live button, 3 (running) shows the live controls, 0 (idle) ends the stream. */
    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        val step = when (state.state) {
            0 -> 2
            1 -> 0
            3 -> 1
            else -> return
        }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RtmpStartCoroutine(this, null, step) as suspend CoroutineScope.() -> Unit)
    }
}
