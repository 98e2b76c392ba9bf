/*
 * Schedules and shows reminders for stored broadcasts: each entry with reminders on gets a "soon"
 * alarm fifteen minutes before its start and a "now" alarm at its start, both aimed at
 * ScheduleReminderReceiver. Every alarm, notification and PendingIntent is keyed by a request code
 * built from the entry's link and a kind number (0 soon, 1 now, 2 snooze, 3 open app), so
 * cancelling rebuilds the same keys. rescheduleAll prunes entries whose platform is unsupported
 * and the cover images of expired ones, then re-arms upcoming entries.
 */
package app.schedule

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.schedule.ScheduleReminderReceiver
import com.dalnetix.lily.live.ui.home.HomeActivity
import app.graphics.blend.ToastHelper
import java.io.File

object ReminderScheduler {
    private const val REMINDER_CHANNEL_ID = "SCHEDULE_YOUTUBE_EVENT"

    @Volatile @JvmField var reminderScheduled = false

    fun rescheduleAll(context: Context) {
        val all = ScheduleStore.loadAll(context)
        // Entries whose platform is no longer supported are removed from the preferences file by
        // their link, and then their alarms, notifications and cover images are cleared.
        val unused = all.filterTo(mutableListOf()) { !it.platform.isSupported }
        if (unused.isNotEmpty()) {
            val edit = context.applicationContext.getSharedPreferences("scheduled_broadcasts", 0).edit()
            for (entry in unused) edit.remove(entry.buildLink())
            edit.apply()
        }
        for (entry in unused) {
            cancelReminders(context, entry.buildLink())
            deleteEntryImage(entry)
        }
        // Expired entries only lose their cover image here. Their alarms are left alone, since
        // scheduleAlarm never arms a trigger time that has already passed.
        for (entry in ScheduleStore.loadExpired(context, System.currentTimeMillis())) {
            deleteEntryImage(entry)
        }
        for (entry in ScheduleStore.loadUpcoming(context)) {
            scheduleEntryNow(context, entry)
        }
    }

    fun scheduleEntryNow(context: Context, entry: ScheduledBroadcast) = scheduleEntry(context, entry, System.currentTimeMillis())

    fun scheduleEntry(context: Context, entry: ScheduledBroadcast, nowMs: Long) {
        // Cancelling first means that a changed start time or a disabled reminder leaves no stale
        // alarm behind. For example, with a start at 10:00 and now at 9:50, the soon trigger at
        // 9:45 is skipped and only the 10:00 alarm is armed.
        cancelReminders(context, entry.buildLink())
        if (!entry.reminderEnabled) return
        scheduleAlarm(context, entry.buildLink(), 0, entry.scheduledStartMs - 900_000L, nowMs)
        scheduleAlarm(context, entry.buildLink(), 1, entry.scheduledStartMs, nowMs)
    }

    fun scheduleAlarm(context: Context, broadcastId: String, kind: Int, triggerAtMs: Long, nowMs: Long) {
        if (triggerAtMs <= nowMs) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createReminderIntent(context, broadcastId, kind)
        if (canScheduleExactAlarms(alarmManager)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent)
        } else {
            // Inexact fallback: a 10 minute window, centred on the trigger time except for the "now" reminder
            val adjustedTime = if (kind != 1) triggerAtMs - 300_000L else triggerAtMs
            // Coercing to nowMs keeps the window from opening in the past. For example, a soon
            // trigger at 9:45 with now at 9:42 opens at 9:42 rather than 9:40.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, adjustedTime.coerceAtLeast(nowMs), 600_000L, pendingIntent)
        }
    }

    /**
     * Below Android S this returns true without asking. From S on, AlarmManager decides.
     */
    fun canScheduleExactAlarms(alarmManager: AlarmManager): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    fun showReminderNotification(context: Context, entry: ScheduledBroadcast, kind: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(REMINDER_CHANNEL_ID, context.getString(R.string.sched_notif_channel), 4),
            )
        }
        val broadcastId = entry.buildLink()
        val platform = entry.platform
        // Request code kind 3 keeps this activity intent apart from the alarm intents. It carries
        // entry.broadcastId, not the link that the alarms use, and it serves both the tap on the
        // notification and the go-live action.
        val jumpIntent = PendingIntent.getActivity(
            context, createRequestCode(3, broadcastId),
            Intent(context, HomeActivity::class.java)
                .putExtra("extra_go_live_broadcast_id", entry.broadcastId)
                .putExtra("extra_go_live_platform", platform.key)
                .addFlags(805437440),
            201326592,
        )
        val body = context.getString(if (kind == 0) R.string.sched_notif_soon_body else R.string.sched_notif_now_body)
        val builder = NotificationCompat.Builder(context, REMINDER_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_lily_live)
            setContentTitle(context.getString(if (kind == 0) R.string.sched_notif_soon_title else R.string.sched_notif_now_title, entry.title))
            setContentText(context.getString(R.string.sched_multi_notif_body, ToastHelper.platformLabel(context, platform), body))
            setContentIntent(jumpIntent)
            setAutoCancel(true)
            setCategory("reminder")
            setPriority(1)
            setVisibility(1)
        }
        val goLiveLabel = context.getString(R.string.sched_notif_action_go_live)
        builder.addAction(0, goLiveLabel, jumpIntent)
        if (kind == 0) {
            val snoozeLabel = context.getString(R.string.sched_notif_snooze)
            // The snooze action is offered only on the soon reminder. It uses request code kind 2
            // and its own action string, with the link in the extras.
            val snoozeIntent = PendingIntent.getBroadcast(
                context, createRequestCode(2, broadcastId),
                Intent(context, ScheduleReminderReceiver::class.java)
                    .putExtra("broadcast_id", broadcastId)
                    .putExtra("kind", kind)
                    .setAction("com.dalnetix.lily.live.schedule.SNOOZE"),
                201326592,
            )
            builder.addAction(0, snoozeLabel, snoozeIntent)
        }
        val largeIcon = entry.coverPath?.let { path ->
            runCatching {
                // A bounds-only decode reads the size without loading pixels. An outWidth of zero
                // or less means the file could not be decoded, so no icon is set.
                val opts = BitmapFactory.Options(); opts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, opts)
                if (opts.outWidth <= 0) null else {
                    // Downsample until the width is at most 256 px
                    var ss = 1
                    // The sample size doubles until the width fits. For example, a width of 1000
                    // gives 1000, then 500, then 250, so ss becomes 4.
                    while (opts.outWidth / ss > 256) ss *= 2
                    BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = ss })
                }
            }.getOrNull()
        }
        if (largeIcon != null) builder.setLargeIcon(largeIcon)
        // The notification id is the same code that cancelReminders clears. Any exception thrown
        // by notify is swallowed.
        runCatching { NotificationManagerCompat.from(context).notify(createRequestCode(kind, entry.buildLink()), builder.build()) }
    }

    fun cancelReminders(context: Context, broadcastId: String) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (kind in listOf(0, 1)) {
            alarmManager.cancel(createReminderIntent(context, broadcastId, kind))
            NotificationManagerCompat.from(context).cancel(createRequestCode(kind, broadcastId))
        }
    }

    /**
     * Scheduling and cancelling build identical intents, because PendingIntent matching ignores
     * extras and relies on the request code and component.
     */
    fun createReminderIntent(context: Context, broadcastId: String, kind: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            createRequestCode(kind, broadcastId),
            Intent(context, ScheduleReminderReceiver::class.java)
                .putExtra("broadcast_id", broadcastId)
                .putExtra("kind", kind),
            201326592,
        )

    // Distinct request code per broadcast, with the low two bits holding the kind
    fun createRequestCode(kind: Int, broadcastId: String): Int =
        broadcastId.hashCode().and(0x1fffffff) * 4 + kind

    /**
     * Nothing happens for a null entry or a null coverPath, and a failed delete is ignored.
     */
    fun deleteEntryImage(entry: ScheduledBroadcast?) { entry?.coverPath?.let { runCatching { File(it).delete() } } }
}
