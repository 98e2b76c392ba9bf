package app.camera

import android.content.Context
import app.schedule.ScheduleStore
import app.schedule.ScheduledBroadcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduledEntryTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A scheduled YouTube live is stored with its reminder choice and its start becomes the form's usual time. */
    @Test
    fun savedEntryIsStoredAndKeepsTheUsualTime() {
        // 2026-01-01 21:45 UTC is 06:45 the next day in Tokyo.
        val entry = ScheduledBroadcast("b1", "Night show", 1_767_303_900_000L)
        Analytics.saveScheduledEntry(context, entry, false, TimeZone.getTimeZone("Asia/Tokyo"))

        val stored = ScheduleStore.find(context, entry.buildLink())!!
        assertTrue(stored.reminderDenied && !stored.reminderEnabled)
        val prefs = context.getSharedPreferences("scheduled_broadcasts_prefs", Context.MODE_PRIVATE)
        assertEquals(6 to 45, prefs.getInt("usual_hour", -1) to prefs.getInt("usual_minute", -1))
    }
}
