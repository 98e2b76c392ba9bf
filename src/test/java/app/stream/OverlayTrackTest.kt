package app.stream

import android.media.MediaCodec
import broadcast.StreamConfig
import com.dalnetix.lily.live.RtmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer

/** The RTMP track's frames reach the server: its recording (record all) holds the AVC and AAC headers and frames. */
@RunWith(RobolectricTestRunner::class)
class OverlayTrackTest {
    private fun info(size: Int, timeUs: Long, flags: Int) = MediaCodec.BufferInfo().apply { set(0, size, timeUs, flags) }

    @Test
    fun publishedFramesAreRecordedAsFlvTags() {
        val key = RtmpServer.key("track")
        val config = StreamConfig().apply { host = "127.0.0.1"; port = RtmpServer.port; appName = "live"; streamKey = key }
        val track = OverlayTrack()
        assertEquals(2, track.connect(config).state)
        track.publish()
        // H.264 as MediaCodec gives it (Annex-B): SPS and PPS as codec config, then a key frame; AAC's config, then a frame.
        val csd = byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1E, 0x7F, 0, 0, 0, 1, 0x68, 0x2E, 0x3C)
        track.onVideoFrameSend(ByteBuffer.wrap(csd), info(csd.size, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG))
        val idr = byteArrayOf(0, 0, 0, 1, 0x65, 1, 2, 3)
        track.onVideoFrameSend(ByteBuffer.wrap(idr), info(idr.size, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME))
        track.onAudioConfigDetermined(ByteBuffer.wrap(byteArrayOf(0x12, 0x10)), info(2, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG))
        track.onAudioFrameSend(ByteBuffer.wrap(byteArrayOf(0x21, 0x10, 0x04)), info(3, 23_000, 0))
        assertTrue(RtmpServer.awaitCondition(5_000) { track.muxer.frameQueue.isEmpty() })
        track.stop()
        assertTrue(RtmpServer.awaitCondition(5_000) { !RtmpServer.publishing(key) })

        val recording = File(RtmpServer.dir, "rec").listFiles()!!.single { it.name.startsWith("$key-") }.readBytes()
        // The FLV tags after the 9-byte header and first back-pointer: type, body size, timestamp, stream id, body.
        val tags = ArrayList<Pair<Int, ByteArray>>()
        var at = 13
        while (at + 11 <= recording.size) {
            val size = ((recording[at + 1].toInt() and 0xFF) shl 16) or ((recording[at + 2].toInt() and 0xFF) shl 8) or (recording[at + 3].toInt() and 0xFF)
            tags += (recording[at].toInt() and 0x1F) to recording.copyOfRange(at + 11, at + 11 + size)
            at += 11 + size + 4
        }
        val video = tags.filter { it.first == 9 }.map { bytes -> bytes.second.map { it.toInt() and 0xFF } }
        val audio = tags.filter { it.first == 8 }.map { bytes -> bytes.second.map { it.toInt() and 0xFF } }
        // The AVC sequence header (the decoder configuration with the SPS) and the key frame's NAL unit, length-prefixed
        // (the recording may repeat the headers at its start).
        assertTrue(video.any { it.take(2) == listOf(0x17, 0) && it[13] == 0x67 })
        assertTrue(video.any { it.take(2) == listOf(0x17, 1) && it.drop(5) == listOf(0, 0, 0, 4, 0x65, 1, 2, 3) })
        // The AAC config and the raw frame.
        assertTrue(audio.contains(listOf(0xAF, 0, 0x12, 0x10)))
        assertTrue(audio.contains(listOf(0xAF, 1, 0x21, 0x10, 0x04)))
    }

    /** A server whose address makes no RTMP URL (its host left empty) fails the connect instead of throwing. */
    @Test
    fun anAddressThatIsNoRtmpUrlFailsTheConnect() {
        val track = OverlayTrack()
        val status = track.connect(StreamConfig().apply { host = ""; port = 1935; appName = "live"; streamKey = "key" })
        assertEquals(0, status.state)
        assertTrue(status.peekSnapshot() != null)
    }

    /** A dropped connection is published again by the reconnect (SwitchingListener, app.dispatch4.DispatchRunnable kind 13). */
    @Test
    fun aDroppedConnectionIsPublishedAgain() {
        val key = RtmpServer.key("drop")
        val track = OverlayTrack()
        track.connect(StreamConfig().apply { host = "127.0.0.1"; port = RtmpServer.port; appName = "live"; streamKey = key })
        track.publish()
        assertTrue(RtmpServer.awaitCondition { track.muxer.connected })
        val first = track.muxer.connection.socket
        first.close()

        assertTrue(RtmpServer.awaitCondition { track.muxer.connection.socket !== first && RtmpServer.publishing(key) })
        assertEquals(0, track.muxer.reconnectAttempts)
        track.stop()
    }
}
