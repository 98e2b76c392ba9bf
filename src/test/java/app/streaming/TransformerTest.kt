package app.streaming

import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.model.CustomRtmpStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.nio.charset.Charset

/** The merged one-argument steps: the broadcast poll's error step, the live check, the stream data join, the hex byte. */
@RunWith(RobolectricTestRunner::class)
class TransformerTest {
    @Test
    fun thePollsErrorIsLoggedAndTheLiveCheckIsExact() {
        // CaseDispatcher's broadcast poll hands its errors to kind 6.
        assertEquals(Unit, Transformer(6).invoke(IllegalStateException("quota")))
        assertEquals("quota", ShadowLog.getLogsForTag("ToastHelper").single().msg)
        assertEquals(true, Transformer(1).invoke("LIVE"))
        assertEquals(false, Transformer(1).invoke("live"))
    }

    @Test
    fun theStreamDataTakesEachPartByTypeAndTheLastStringWins() {
        val custom = CustomRtmpStream()
        val data = Transformer(3).invoke(arrayOf<Any?>("rtmp://a", 7, custom, "rtmp://b")) as BroadcastData
        assertEquals("rtmp://b", data.rtmpUrl)
        assertSame(custom, data.customRtmpStream)
        assertNull(data.facebookStream)
        assertEquals("0a", Transformer(15).invoke(10.toByte()))
    }

    @Test
    fun theAcceptCharsetListsPlainCharsetsThenWeightedOnesByWeight() {
        val config = m30.x_2()
        val latin = Charset.forName("ISO-8859-1")
        config.a.add(Charsets.UTF_8)
        config.a.add(latin)
        config.b[latin] = 0.5f
        config.b[Charsets.UTF_16] = 0.756f
        val plugin = n30.b_2(p30.c_2(), config)
        Transformer(21).invoke(plugin)
        val header = plugin.handlers.first().second as m30.z_2
        assertEquals("UTF-8,UTF-16;q=0.76,ISO-8859-1;q=0.5", header.a)
        assertSame(Charsets.UTF_8, header.b)
    }
}
