package rtmp.preset

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DestinationStoreTest {

    private fun dest(id: String, key: String, usedAt: Long) =
        RtmpDestination(id, "rtmp://live.example.com/app", key, StreamOrientation.PORTRAIT, "1080p", usedAt, 1L)

    @Test
    fun savedDestinationsComeBackMostRecentFirstAndOnlyConfiguredOnesBecomeActive() {
        val prefs = MemoryPreferences()
        val store = DestinationStore(prefs, true)
        store.saveDestination(dest("tiktok", "k1", 10L))
        store.saveDestination(dest("x", "k2", 30L))
        store.saveDestination(dest("custom", "", 20L))

        assertEquals(listOf("x", "custom", "tiktok"), store.destinations().map { it.presetId })
        assertEquals(dest("tiktok", "k1", 10L), store.loadDestination("tiktok"))
        assertEquals("rtmp://live.example.com/app", prefs.getString("dest.tiktok.server", null))

        store.setActiveDestination("x")
        assertEquals("x", store.activeDestination()?.presetId)
        store.setActiveDestination("custom")
        assertNull(store.activeDestination())
        store.setActiveDestination("rumble")
        assertNull(store.activeDestination())
    }

    @Test
    fun anUnknownOrientationReadsAsLandscape() {
        val prefs = MemoryPreferences()
        val store = DestinationStore(prefs, true)
        store.saveDestination(dest("tiktok", "k1", 10L))
        prefs.edit().putString("dest.tiktok.orientation", "SIDEWAYS").commit()
        assertEquals(StreamOrientation.LANDSCAPE, store.loadDestination("tiktok")?.orientation)
    }
}
