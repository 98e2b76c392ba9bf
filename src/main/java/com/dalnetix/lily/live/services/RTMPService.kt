package com.dalnetix.lily.live.services

import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import app.error.StreamError
import app.stream.OverlayTrack
import broadcast.StatusCallback
import com.dalnetix.lily.live.R
import geometry.Size2
import rtmp.preset.DestinationStore
import session.StreamSession

/**
 * The screen live to a custom RTMP server (SERVER CUSTOM_RTMP_SERVER): the active saved destination (server and
 * stream key) is the target, as the camera live's (RTMPCameraLiveActivity).
 */
open class RTMPService : LiveStreamService() {
    override val platform: String
        get() = "rtmp"

    /** The live's RTMP track (the first commit's app.stream.OverlayTrack), fed by the capture's encoder; null off the air. */
    var track: OverlayTrack? = null

    /**
     * Going live: an RTMP track connects to the destination and publishes on a worker thread, then the capture's
     * encoder (MediaProjectionSource.startEncoder, drained by EncoderDrainTask) sends to it; a failed connection, or
     * one lost later (the track's error callback), ends the live with its error.
     */
    override fun startStreaming() {
        val wasLive = isLive
        super.startStreaming()
        if (!isLive || wasLive) return
        val destination = DestinationStore(PreferenceManager.getDefaultSharedPreferences(this), true).activeDestination()
        val target = destination?.let { StreamSession.rtmpTargets(it.serverUrl.trimEnd('/') + "/" + it.streamKey) }?.first()
        if (target == null) {
            sendMessage(getString(R.string.rtmp_no_destination))
            stopConnection()
            return
        }
        val source = projectionSource
        val size = getVideoResolution()
        if (source != null) {
            source.config.videoSize = if (source.landscape) Size2(size.width, size.height) else Size2(size.height, size.width)
            source.config.videoBitrate = videoBitrate
            target.videoSize = source.config.videoSize
        }
        val live = OverlayTrack()
        track = live
        val main = Handler(Looper.getMainLooper())
        target.errorCallback = StatusCallback { error -> main.post { onTrackError(live, error) } }
        Thread({
            val published = live.connect(target).state == 2 && live.publish().state == 3
            val error = if (published) null else live.status.peekSnapshot() ?: StreamError("Connect server failed")
            main.post {
                if (error != null) onTrackError(live, error) else if (track === live) source?.startEncoder(live)
            }
        }, "RTMPService-connect").start()
    }

    /** The track's failure: the live it belongs to ends, and the user hears why. */
    private fun onTrackError(live: OverlayTrack, error: StreamError) {
        if (track !== live) return
        sendMessage(error.message ?: getString(R.string.check_network))
        stopConnection()
    }

    override fun stopConnection() {
        endTrack()
        super.stopConnection()
    }

    override fun onDestroy() {
        endTrack()
        super.onDestroy()
    }

    /** The encoder stops and the track ends its stream (deleteStream) and closes, off the main thread, waited for. */
    private fun endTrack() {
        val live = track ?: return
        track = null
        projectionSource?.stopEncoder()
        val stopper = Thread({ live.stop() }, "RTMPService-stop")
        stopper.start()
        stopper.join(5000)
    }
}
