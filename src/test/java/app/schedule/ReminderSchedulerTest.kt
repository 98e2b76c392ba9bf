package app.schedule

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.dalnetix.lily.live.schedule.ScheduleReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** A scheduled broadcast gets a reminder 15 minutes before and one at the start; the alarm shows the notification. */
    @Test
    fun remindersAreSetBeforeAndAtTheStartAndTheAlarmNotifies() {
        val now = 1_000_000_000L
        val entry = ScheduledBroadcast("b1", "My live", now + 60 * 60_000L)
        ScheduleStore.save(context, entry)

        ReminderScheduler.scheduleEntry(context, entry, now)
        val times = alarms.scheduledAlarms.map { it.triggerAtTime }.sorted()
        assertEquals(2, times.size)
        assertTrue(times[0] in (entry.scheduledStartMs - 20 * 60_000L)..(entry.scheduledStartMs - 10 * 60_000L))
        assertTrue(times[1] in entry.scheduledStartMs..(entry.scheduledStartMs + 10 * 60_000L))

        // Starting in 10 minutes: the "soon" reminder has passed, only the start one is set; rescheduling keeps no stale alarm.
        ReminderScheduler.scheduleEntry(context, entry.copy(scheduledStartMs = now + 10 * 60_000L), now)
        assertEquals(1, alarms.scheduledAlarms.size)
        // Reminders off: none.
        ReminderScheduler.scheduleEntry(context, entry.copy(reminderEnabled = false), now)
        assertEquals(0, alarms.scheduledAlarms.size)

        ScheduleReminderReceiver().onReceive(
            context, android.content.Intent().putExtra("broadcast_id", entry.buildLink()).putExtra("kind", 0),
        )
        val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("My live starts soon", shadowOf(shown[0]).contentTitle.toString())
    }
}
