package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.RtmpViewModel
import app.background.RtmpViewModelProvider
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R

/**
 * Video-file live to a custom RTMP server: the active saved destination (server and stream key) is the target, as
 * app.mraid.DispatchingFunction's kind 5 starts it ("server/key"; without both, "no data" and the screen closes).
 * The destinations come from its view model's RTMP repository (RtmpViewModel from Hilt's factory through
 * RtmpViewModelProvider: 0 factory, 1 store, 2 extras).
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
@Suppress("UNCHECKED_CAST")
class RTMPVideoLiveActivity : Hilt_RTMPVideoLiveActivity() {

    val viewModel: RtmpViewModel by ViewModelLazy(
        RtmpViewModel::class,
        RtmpViewModelProvider(this, 1) as () -> ViewModelStore,
        RtmpViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        RtmpViewModelProvider(this, 2) as () -> CreationExtras,
    )

    override fun platformName(): String = "RTMP"

    /** The card names the active destination (its preset or host, the key masked). */
    override fun onAccountChecked() {
        ui.bindUser(viewModel.rtmpRepository.getUser(), R.drawable.ic_circle_rtmp, false)
    }

    override fun prepareLiveStream() {
        val destination = viewModel.rtmpRepository.destinationStore.activeDestination()
        val serverUrl = destination?.serverUrl
        val streamKey = destination?.streamKey
        if (serverUrl == null || streamKey == null) {
            ToastHelper.show(this, "no data")
            finish()
            return
        }
        startStream("$serverUrl/$streamKey")
    }
}
