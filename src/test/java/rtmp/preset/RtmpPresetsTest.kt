package rtmp.preset

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RtmpPresetsTest {

    @Test
    fun customPresetTakesAnyHostAndKeyOnlyPresetsPrefillTheirServer() {
        val custom = RtmpPresets.getCustomPreset()
        assertEquals("custom", custom.id)
        assertNull(custom.server.hostPattern)
        assertEquals(StreamOrientation.LANDSCAPE, custom.defaultOrientation)

        val instagram = RtmpPresets.presetsById.getValue("instagram")
        assertTrue(instagram.server.keyOnly)
        assertEquals("rtmps://live-upload.instagram.com:443/rtmp/", instagram.server.prefillUrl)
        assertEquals(RtmpPresets.presets.size, RtmpPresets.presetsById.size)
    }

    @Test
    fun hostPatternsMatchTheDomainAndItsSubdomainsOnly() {
        val pattern = RtmpPresets.presetsById.getValue("instagram").server.hostPattern!!
        assertTrue(pattern.containsMatchIn("live-upload.instagram.com"))
        assertTrue(pattern.containsMatchIn("INSTAGRAM.COM"))
        assertTrue(pattern.containsMatchIn("edge.fbcdn.net"))
        assertFalse(pattern.containsMatchIn("evilinstagram.com"))
        assertFalse(pattern.containsMatchIn("instagram.com.example.org"))

        val tiktok = RtmpPresets.presetsById.getValue("tiktok").server.hostPattern!!
        assertTrue(tiktok.containsMatchIn("push.tiktokcdn-eu.com"))
        assertFalse(tiktok.containsMatchIn("tiktok.com"))
    }

    @Test
    fun destinationTextNeverShowsTheWholeKey() {
        fun dest(key: String) = RtmpDestination("custom", "rtmp://live.example.com/app", key, StreamOrientation.PORTRAIT, "720p", 5L, 1L)
        val long = dest("abcdef123").toString()
        assertTrue(long.contains("key=…f123"))
        assertFalse(long.contains("abcdef123"))
        assertTrue(dest("ab").toString().contains("key=••••"))
        assertTrue(dest("abc").isConfigured)
        assertFalse(dest(" ").isConfigured)
    }
}
