package com.dalnetix.lily.live.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalnetix.lily.live.R

/**
 * The reminder notification that app.reminders.ReminderScheduler queues as delayed unique work: its input
 * holds notif_id, notif_title, notif_body, notif_tag and notif_image_res; a tap opens the app.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return Result.success()
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notif_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val id = inputData.getInt("notif_id", 0)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_lily_live)
            .setContentTitle(inputData.getString("notif_title"))
            .setContentText(inputData.getString("notif_body"))
            .setStyle(NotificationCompat.BigTextStyle().bigText(inputData.getString("notif_body")))
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_IMMUTABLE) })
        val image = inputData.getInt("notif_image_res", 0)
        if (image != 0) {
            ContextCompat.getDrawable(context, image)?.let { builder.setLargeIcon(it.toBitmap(96, 96)) }
        }
        try {
            manager.notify(inputData.getString("notif_tag"), id, builder.build())
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted: nothing is shown.
        }
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "reminders"
    }
}
