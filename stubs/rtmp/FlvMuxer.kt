// The RTMP library's FLV muxer under the name io.sentry.metrics.c_2 kind 2 (its disconnect step) gives it: the
// stand-in muxer.FlvMuxer; and the listener told of that disconnect (the muxer's activity).
package rtmp

interface RtmpListener {
    fun onRtmpDisconnected()
}

typealias FlvMuxer = muxer.FlvMuxer
