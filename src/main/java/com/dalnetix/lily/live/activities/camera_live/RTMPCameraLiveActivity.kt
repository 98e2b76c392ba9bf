package com.dalnetix.lily.live.activities.camera_live

import android.widget.Toast
import androidx.preference.PreferenceManager
import app.binding.CameraLiveBinding
import app.discover3.ActionInvoker
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import player.state.StreamStatus
import rtmp.preset.DestinationStore

/**
 * Camera live to a custom RTMP server: the active saved destination (server and stream key) is the target.
 */
class RTMPCameraLiveActivity : Hilt_RTMPCameraLiveActivity() {

    /** The RTMP account comes from the go-live tab's RTMP repository, which is not joined to this screen. */
    override val currentUser: UserModel? get() = null

    override fun initViews() {
        super.initViews()
        // The go-live button starts the live (app.discover3.ActionInvoker's RTMP kind).
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { ActionInvoker(this, 21).invoke() }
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

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }
}
