package com.dalnetix.lily.live.activities.camera_live

import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.PreferenceManager
import app.accountlink.LiveAccountViewModel
import app.binding.CameraLiveBinding
import app.discover3.ActionInvoker
import app.live.ui2.RTMPViewModelProvider
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import player.state.StreamStatus
import rtmp.preset.DestinationStore

/**
 * Camera live to a custom RTMP server: the active saved destination (server and stream key) is the target.
 */
class RTMPCameraLiveActivity : Hilt_RTMPCameraLiveActivity() {

    @Suppress("UNCHECKED_CAST")
    private val goLiveViewModel: LiveAccountViewModel by ViewModelLazy(LiveAccountViewModel::class, RTMPViewModelProvider(this, 4) as () -> ViewModelStore,
        RTMPViewModelProvider(this, 3) as () -> ViewModelProvider.Factory, RTMPViewModelProvider(this, 5) as () -> CreationExtras)

    /** The RTMP account: the active destination, from the go-live view model's RTMP repository. */
    override val currentUser: UserModel? get() = goLiveViewModel.rtmpRepository.getUser()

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
