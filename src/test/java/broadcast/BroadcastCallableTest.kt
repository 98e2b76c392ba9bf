package broadcast

import app.media.handlers.PcmRingBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.state.StreamStatus

@RunWith(RobolectricTestRunner::class)
class BroadcastCallableTest {

    private class FakeController(var status: Int) : BroadcastController {
        val calls = mutableListOf<String>()
        var started: StreamConfig? = null
        override fun finishBroadcast(): StreamStatus { calls += "finish"; return StreamStatus(5, null) }
        override fun getBroadcasterStatus(): StreamStatus = StreamStatus(status, null)
        override fun startBroadcast(streamConfig: StreamConfig?): StreamStatus {
            calls += "start"; started = streamConfig; return StreamStatus(2, null)
        }
        override fun stopBroadcast(): StreamStatus { calls += "stop"; return StreamStatus(0, null) }
    }

    @Test
    fun eachKindRunsOnlyFromItsMatchingState() {
        val config = StreamConfig()
        val idle = FakeController(0)
        BroadcastCallable(1, idle, config).call()
        assertSame(config, idle.started)

        val live = FakeController(2)
        val refused = BroadcastCallable(1, live, config).call() as StreamStatus
        assertEquals(2, refused.state)
        assertEquals(listOf<String>(), live.calls)
        BroadcastCallable(2, live, config).call()
        BroadcastCallable(3, live, config).call()
        assertEquals(listOf("stop", "finish"), live.calls)

        assertNull(BroadcastCallable(3, FakeController(0), config).call())
        assertNull(BroadcastCallable(9, live, config).call())
    }

    @Test
    fun ringBufferDecodesLittleEndianSamplesAndConfigResetsTheCount() {
        val buffer = PcmRingBuffer()
        buffer.write(5, byteArrayOf(0x34, 0x12, 0xFF.toByte(), 0xFF.toByte(), 7))
        assertEquals(0x1234.toShort(), buffer.pcmBuffer[0])
        assertEquals((-1).toShort(), buffer.pcmBuffer[1])
        assertEquals(2, buffer.writeIndex)
        assertEquals(2L, buffer.sampleCount)

        buffer.dispatch(StreamConfig().apply { sampleRate = 48000 })
        assertEquals(48000, buffer.sampleRate)
        assertEquals(0L, buffer.sampleCount)
    }
}
