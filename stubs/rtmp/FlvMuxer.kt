// Stand-ins for an RTMP library's FLV muxer and its listener (an SRS-like publisher under other names; no registry
// serves it) whose disconnect step io.sentry.metrics.c_2 kind 2 runs.
package rtmp

interface RtmpListener {
    fun onRtmpDisconnected()
}

interface RtmpConnection {
    fun disconnect()
}

class FlvMuxer(@JvmField val activity: Any?, @JvmField val connection: RtmpConnection) {
    @JvmField
    var connected = false

    @JvmField
    var videoHeader: Any? = null

    @JvmField
    var audioHeader: Any? = null
}
