/*
 * Learns when the user usually starts streaming and keeps a daily reminder scheduled ahead of that
 * time through WorkManager. updateFromEntries derives a plan from recent streamed entries with
 * computePlan and compares it with the plan loadPlan reads from the "profile" preferences. Only
 * when the two differ does it store both times as minutes since midnight and reschedule with
 * REPLACE. scheduleReminder reads the stored plan on every call, so a new time takes effect only
 * once it has been stored.
 */
package app.worker

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalnetix.lily.live.profile.reminder.StreakReminderWorker
import livestream.history.LiveEntry
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

object StreakReminders {

    /**
     * Stored values are minutes since midnight, so 1230 becomes 20:30, and -1 marks a missing
     * value; a missing reminder time falls back to the default, and a missing usual time stays
     * null.
     */
    fun loadPlan(context: Context): ReminderPlan {
        val sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
        val remindAtMin = sp.getInt("streak_reminder_at_min", -1)
        val remindAt = if (remindAtMin >= 0) {
            LocalTime.of(remindAtMin / 60, remindAtMin % 60)
        } else {
            ReminderDefaults.defaultRemindAt
        }
        val usualMin = sp.getInt("streak_reminder_usual_min", -1)
        val usual = if (usualMin >= 0) LocalTime.of(usualMin / 60, usualMin % 60) else null
        return ReminderPlan(remindAt, usual)
    }

    fun updateFromEntries(context: Context, entries: List<LiveEntry>, zone: ZoneId) {
        val plan = computePlan(entries, zone)
        // A missing stored plan reads back as the default time with no usual time, so a computed
        // plan of (default, null) matches it and nothing is written or scheduled.
        if (plan == loadPlan(context)) return
        val sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
        with(sp.edit()) {
            putInt("streak_reminder_at_min", plan.remindAt.hour * 60 + plan.remindAt.minute)
            putInt("streak_reminder_usual_min", plan.usual?.let { it.hour * 60 + it.minute } ?: -1)
            apply()
        }
        scheduleReminder(context, outdated = true)
    }

    fun scheduleReminder(context: Context, outdated: Boolean) {
        val sp = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
        // Reminders are on unless the flag was explicitly set to false.
        if (!sp.getBoolean("streak_reminder_enabled", true)) return

        val now = ZonedDateTime.now()
        val remindAt = loadPlan(context).remindAt
        var at = now.with(remindAt).withSecond(0).withNano(0)
        // A time already reached today moves to tomorrow: at 21:00 with a 20:30 reminder, the
        // delay is 23 h 30 min.
        if (!at.isAfter(now)) at = at.plusDays(1)
        val delay = Duration.between(now, at)

        val request = OneTimeWorkRequest.Builder(StreakReminderWorker::class.java)
            .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
            .build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            "profile_streak_reminder",
            if (outdated) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request,
        )
    }

    private fun computePlan(entries: List<LiveEntry>, zone: ZoneId): ReminderPlan {
        val baseline = ReminderDefaults.defaultRemindAt

        val streams = entries.filter { it.isStreamed }
        // Keeps at most STREAK_DAYS streamed entries, in the comparator's order, and turns each
        // start into minutes of the day in the given zone.
        val recents = streams.sortedWith(DescendingValueComparator()).take(STREAK_DAYS)
        val starts = recents.map {
            val tod = Instant.ofEpochMilli(it.startedAtMs).atZone(zone).toLocalTime()
            tod.hour * 60 + tod.minute
        }
        if (starts.isEmpty()) return ReminderPlan(baseline, null)

        val clustered: Int = run {
            // With one or two starts there is no spread to check, so the first start is used as it
            // is.
            if (starts.size < MIN_STREAMS_FOR_SCHEDULE) return@run starts.first()

            // Distance around the clock: 23:50 and 00:10 are 20 minutes apart, not 1420.
            fun circularGap(a: Int, b: Int): Int {
                val d = abs(a - b)
                return min(d, DAY_MIN - d)
            }

            // Start time with the smallest total distance, around the clock, to all others.
            val medoid = starts.minBy { anchor ->
                starts.sumOf { circularGap(it, anchor) }
            }
            // Median distance to that time too large: no clear schedule.
            if (starts.map { circularGap(it, medoid) }.sorted()[starts.size / 2] > MAX_SPREAD_MIN) {
                // This returns from computePlan itself, not just from run, so the plan has the
                // default time and no usual time.
                return@run return ReminderPlan(baseline, null)
            }
            medoid
        }

        // Rounds to the nearest 15 minutes: 1207 (20:07) gives 1200, and 1433 rounds to 1440,
        // which the mod wraps to 0.
        val usual = clustered
            .let { (it / REMIND_STEP_MIN.toFloat()).roundToInt() * REMIND_STEP_MIN }
            .mod(DAY_MIN)
        val remindAt = run {
            // For example, a usual time of 21:00 gives 20:30; 07:00 gives 06:30, which is raised
            // to 08:00; 00:00 gives -30, so the reminder goes to 22:30.
            val ahead = usual - REMIND_AHEAD_MIN
            val target = ahead.mod(DAY_MIN)
            // A reminder that would fall on the previous day uses the latest slot.
            if (ahead < 0) {
                ReminderDefaults.latestRemindAt
            } else {
                LocalTime.of(target / 60, target % 60)
                    .coerceIn(ReminderDefaults.earliestRemindAt, ReminderDefaults.latestRemindAt)
            }
        }
        return ReminderPlan(remindAt, LocalTime.of(usual / 60, usual % 60))
    }

    private const val DAY_MIN = 24 * 60
    private const val STREAK_DAYS = 7
    private const val REMIND_AHEAD_MIN = 30
    private const val REMIND_STEP_MIN = 15
    private const val MIN_STREAMS_FOR_SCHEDULE = 3
    private const val MAX_SPREAD_MIN = 180
}
