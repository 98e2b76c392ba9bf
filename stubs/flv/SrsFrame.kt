// Stand-in for an RTMP library's FLV frame (SRS-like; the library can't be had): its kind (0 = a sequence header) and
// FLV tag type (8 audio, 9 video), as the publisher's send loop (app.dispatch4.DispatchRunnable kind 14) reads them,
// and the tag's body and timestamp (ms) that muxer.FlvMuxer sends.
package flv

class SrsFrame(@JvmField val tagType: Int, @JvmField val kind: Int) {
    @JvmField
    var body: ByteArray = ByteArray(0)

    @JvmField
    var timestamp = 0

    fun isVideo(): Boolean = tagType == 9
}
