package com.dalnetix.lily.live.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.schedule.ReminderScheduler
import app.schedule.ScheduleStore

/**
 * The scheduled broadcasts' reminder alarms (ReminderScheduler): shows the "soon" (kind 0) or
 * "now" (kind 1) notification of the stored broadcast; the snooze action of the "soon" one puts it
 * back [SNOOZE_MS] later (never after the start, which has its own reminder).
 */
class ScheduleReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val broadcastId = intent.getStringExtra("broadcast_id") ?: return
        val kind = intent.getIntExtra("kind", 0)
        // A broadcast deleted since its alarm was set shows nothing.
        val entry = ScheduleStore.find(context, broadcastId) ?: return
        if (intent.action == ACTION_SNOOZE) {
            NotificationManagerCompat.from(context).cancel(ReminderScheduler.createRequestCode(kind, broadcastId))
            val now = System.currentTimeMillis()
            val at = now + SNOOZE_MS
            if (at < entry.scheduledStartMs) {
                ReminderScheduler.scheduleAlarm(context, broadcastId, kind, at, now)
            }
            return
        }
        ReminderScheduler.showReminderNotification(context, entry, kind)
    }

    companion object {
        const val ACTION_SNOOZE = "com.dalnetix.lily.live.schedule.SNOOZE"
        const val SNOOZE_MS = 5 * 60_000L
    }
}
