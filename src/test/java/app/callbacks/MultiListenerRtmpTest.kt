package app.callbacks

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import chunk.ChunkStreamManager
import rtmp.message.ChunkHeader
import rtmp.message.WindowAcknowledgementSizeMessage

@RunWith(RobolectricTestRunner::class)
class MultiListenerRtmpTest {

    private fun stream(vararg bytes: Int) = BufferedInputStream(ByteArrayInputStream(ByteArray(bytes.size) { bytes[it].toByte() }))

    @Test
    fun chunkSizeMessageSetsTheDecodersChunkSizeAndAWindowAckSizeMessageIsReadWithItsHeader() {
        val decoder = ChunkStreamManager()
        val reader = MultiListener(decoder)
        // Type 0 header on chunk stream 2: timestamp 0, length 4, message type 1 (set chunk size), stream 0; body 4096.
        assertNull(reader.readPacket2(stream(0x02, 0, 0, 0, 0, 0, 4, 1, 0, 0, 0, 0, 0, 0, 0x10, 0)))
        assertEquals(4096, decoder.chunkSize)

        // Type 0 header, timestamp 5, message type 5 (window acknowledgement size), stream 1 little-endian; size 2500000.
        val message = reader.readPacket2(stream(0x02, 0, 0, 5, 0, 0, 4, 5, 1, 0, 0, 0, 0x00, 0x26, 0x25, 0xA0))
            as WindowAcknowledgementSizeMessage
        assertEquals(2500000, message.windowSize)
        val header = message.header as ChunkHeader
        assertEquals(5, header.absoluteTimestamp)
        assertEquals(1, header.messageStreamId)

        // Type 3 on the same chunk stream inherits length, type and stream and adds the last delta (0) to the time.
        val next = reader.readPacket2(stream(0xC2, 0x00, 0x00, 0x00, 0x01)) as WindowAcknowledgementSizeMessage
        assertEquals(1, next.windowSize)
        assertEquals(1, (next.header as ChunkHeader).messageStreamId)
        assertEquals(5, (next.header as ChunkHeader).absoluteTimestamp)
    }
}
