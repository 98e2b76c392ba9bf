package app.worker

import com.dalnetix.lily.live.services.TestWorkManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import livestream.history.LiveEntry
import livestream.history.LiveMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/** The reminder time is learned from when the user usually goes live, and the reminder is queued once. */
@RunWith(RobolectricTestRunner::class)
class StreakRemindersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val zone = ZoneOffset.UTC

    // A WorkManager of this test's own (the home screen's start may have made the app's already).
    @get:Rule
    val workManager = TestWorkManager()

    private fun livesAt(vararg times: String) = times.mapIndexed { i, t ->
        val start = LocalDate.of(2026, 3, 1 + i).atTime(LocalTime.parse(t)).toInstant(zone).toEpochMilli()
        LiveEntry("e$i", start, 3_600_000L, LiveMode.CAMERA, setOf("twitch"), null, null, null, null, 0, null, false)
    }

    @Test
    fun aRegularScheduleRemindsHalfAnHourAheadAndAnUnclearOneKeepsTheDefault() {
        assertEquals(ReminderPlan(ReminderDefaults.defaultRemindAt, null), StreakReminders.loadPlan(context))

        StreakReminders.updateFromEntries(context, livesAt("20:55", "21:05", "21:00"), zone)
        assertEquals(ReminderPlan(LocalTime.of(20, 30), LocalTime.of(21, 0)), StreakReminders.loadPlan(context))
        val queued = WorkManager.getInstance(context).getWorkInfosForUniqueWork("profile_streak_reminder").get()
        assertEquals(1, queued.size)
        assertEquals(WorkInfo.State.ENQUEUED, queued[0].state)

        // Lives spread over the day: no usual time, back to the default.
        StreakReminders.updateFromEntries(context, livesAt("08:00", "14:00", "22:00"), zone)
        assertEquals(ReminderDefaults.defaultRemindAt, StreakReminders.loadPlan(context).remindAt)
        assertNull(StreakReminders.loadPlan(context).usual)

        // An early schedule is held to the earliest reminder time.
        StreakReminders.updateFromEntries(context, livesAt("08:15", "08:15", "08:15"), zone)
        assertEquals(ReminderDefaults.earliestRemindAt, StreakReminders.loadPlan(context).remindAt)
    }
}
