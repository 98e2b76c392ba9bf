package app.ads.callbacks

import app.accountlink.RtmpViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.RtmpData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rtmp.preset.DestinationStore
import rtmp.preset.MemoryPreferences
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation

@RunWith(RobolectricTestRunner::class)
class TaskHandlerRtmpTest {
    private val app get() = RuntimeEnvironment.getApplication() as Application

    private fun repository(url: String, key: String): TaskHandler {
        val store = DestinationStore(MemoryPreferences(), true)
        store.saveDestination(RtmpDestination("custom", url, key, StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
        store.setActiveDestination("custom")
        return RtmpViewModel(app, TaskHandler(app, store)).rtmpRepository
    }

    @Test
    fun theActiveDestinationSplitsIntoHostPortAppAndKey() {
        assertEquals(RtmpData("live.example.com", 1936, "app/sub", "abc"),
            repository("rtmp://live.example.com:1936/app/sub/", " /abc ").getRtmpData())
        assertEquals(RtmpData("live.example.com", 443, "live", "k", true),
            repository("rtmps://live.example.com", "k").getRtmpData())
        assertNull(repository("live.example.com/app", "k").getRtmpData())
        assertNull(TaskHandler(app, DestinationStore(MemoryPreferences(), true)).getRtmpData())
    }

    @Test
    fun theCustomServerUserShowsTheHostAndOnlyTheKeysLastFour() {
        val user = repository("rtmp://live.example.com/app", "secret1234").getUser()!!
        assertEquals("CUSTOM_RTMP_SERVER", user.platformName)
        assertEquals("Own server (live.example.com)", user.userName)
        assertEquals("Key \u20261234", user.email)
        assertEquals(listOf("custom"), user.enabledProviderIds)
        assertEquals("Key \u2022\u2022\u2022\u2022", repository("rtmp://h.example.com/a", "abc").getCustomRtmpUser()!!.email)
    }
}
