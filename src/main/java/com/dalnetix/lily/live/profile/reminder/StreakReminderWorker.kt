package com.dalnetix.lily.live.profile.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.streak.StreakCalculator
import app.worker.StreakReminders
import com.dalnetix.lily.live.R
import livestream.history.LiveHistoryStore
import java.time.LocalDate
import java.time.ZoneId

/**
 * The daily streak reminder (queued by StreakReminders as "profile_streak_reminder"): when a streak
 * is running and there was no live yet today, it posts a notification; then it learns the reminder
 * time from the history and queues the next day's run.
 */
class StreakReminderWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val zoneId = ZoneId.systemDefault()
        val entries = LiveHistoryStore.getStore(context).getHistory().entries
        val streak = StreakCalculator.computeStreak(entries, zoneId, LocalDate.now(zoneId))
        val enabled = context.getSharedPreferences("profile", Context.MODE_PRIVATE).getBoolean("streak_reminder_enabled", true)
        if (enabled && streak.current > 0 && !streak.liveToday) {
            notify(context, streak.current)
        }
        StreakReminders.updateFromEntries(context, entries, zoneId)
        StreakReminders.scheduleReminder(context, outdated = false)
        return Result.success()
    }

    private fun notify(context: Context, days: Int) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.streak_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.bg_profile_week_day)
            .setContentTitle(context.resources.getQuantityString(R.plurals.streak_reminder_title, days, days))
            .setContentText(context.getString(R.string.profile_streak_keep))
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
        try {
            manager.notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted: nothing is shown.
        }
    }

    companion object {
        const val CHANNEL_ID = "streak_reminder"
        const val NOTIFICATION_ID = 4107
    }
}
