package app.streak

import android.content.Context
import kotlinx.coroutines.runBlocking
import livestream.history.LiveEntry
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The profile tab's stats (app.background.BackgroundTask kind 14, loadDiscoverStats): history, streak, first share. */
@RunWith(RobolectricTestRunner::class)
class ProfileLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("discover_local", Context.MODE_PRIVATE)

    @Before
    fun freshHistory() {
        LiveHistoryStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun readsTheHistoryWithItsStreakAndDropsTheStaleChannelKeys() {
        runBlocking {
            LiveHistoryStore.getStore(app).appendEntry(LiveEntry("d1", System.currentTimeMillis() - 3_600_000L, 60_000L,
                LiveMode.CAMERA, setOf("youtube"), "Show", 5, null, null, 0, null, false))
        }
        prefs.edit().putString("last_channel_youtube", "UC1").putBoolean("intro_seen", true)
            .putStringSet("ever_shared", setOf("d1")).commit()

        val facts = runBlocking { ProfileLoader.load(app) }

        assertEquals(listOf("d1"), facts.history.entries.map { it.id })
        assertEquals(1, facts.streak.current)
        assertFalse(prefs.contains("last_channel_youtube"))
        assertTrue(prefs.contains("intro_seen"))
        // Shared once at an unknown time: 0, not null.
        assertEquals(0L, facts.firstDiscoverShareAtMs)
    }

    @Test
    fun aStoredFirstShareTimeWinsAndNoShareGivesNull() {
        prefs.edit().putLong("first_shared_at", 5_000L).putStringSet("ever_shared", setOf("d1")).commit()
        assertEquals(5_000L, runBlocking { ProfileLoader.load(app) }.firstDiscoverShareAtMs)
        prefs.edit().clear().commit()
        assertNull(runBlocking { ProfileLoader.load(app) }.firstDiscoverShareAtMs)
    }
}
