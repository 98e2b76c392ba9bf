package com.dalnetix.lily.live.activities.videofile

import androidx.preference.PreferenceManager
import app.graphics.blend.ToastHelper
import rtmp.preset.DestinationStore

/**
 * Video-file live to a custom RTMP server: the active saved destination (server and stream key) is the target, as
 * app.mraid.DispatchingFunction's kind 5 starts it ("server/key"; without both, "no data" and the screen closes).
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class RTMPVideoLiveActivity : VideoFileLiveActivity() {

    override fun platformName(): String = "RTMP"

    override fun prepareLiveStream() {
        val destination = DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true).activeDestination()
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
