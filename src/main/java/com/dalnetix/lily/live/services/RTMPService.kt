package com.dalnetix.lily.live.services

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.dalnetix.lily.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rtmp.preset.DestinationStore

/**
 * The screen live to a custom RTMP server (SERVER CUSTOM_RTMP_SERVER): the active saved destination (server and
 * stream key) is the target, as the camera live's (RTMPCameraLiveActivity).
 */
open class RTMPService : LiveStreamService() {
    override val platform: String
        get() = "rtmp"

    /**
     * Going live: the live goes out to the destination (publishLive: its RTMP track connects and publishes, then the
     * capture's encoder sends to it); without a destination the live ends and the user hears why.
     */
    override fun startStreaming() {
        val wasLive = isLive
        super.startStreaming()
        if (!isLive || wasLive) return
        val destination = DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true).activeDestination()
        if (destination == null || !publishLive(listOf(destination.serverUrl.trimEnd('/') + "/" + destination.streamKey))) {
            sendMessage(getString(R.string.rtmp_no_destination))
            stopConnection()
        }
    }

    /** Starts the live (the menu's record button): RtmpStageLambda stage 0. */
    override fun startStream() = launchStage(0)

    /** Ends the live and keeps the capture: stage 1. */
    override fun resetStream() = launchStage(1)

    @Suppress("UNCHECKED_CAST")
    private fun launchStage(variant: Int) {
        lifecycleScope.launch(block = RtmpStageLambda(this, null, variant) as suspend CoroutineScope.() -> Unit)
    }
}
