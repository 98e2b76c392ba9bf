package com.dalnetix.lily.live.discover.reminders

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.discover.AuthHelper
import app.discover.PromotionRepository
import com.dalnetix.lily.live.R

/**
 * The listing's expiry reminder, queued by a live start (DiscoverSync.recordLiveStart, unique
 * "discover_expiry", so each live pushes it back): when it runs, no live has started for that
 * long, and while one of the user's channels is still listed it posts a reminder that the listing
 * ends unless the channel goes live again.
 */
class DiscoverExpiryWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val uid = AuthHelper.getCurrentUid() ?: return Result.success()
        val now = System.currentTimeMillis()
        val listed = try {
            PromotionRepository().getPromotionsForUser(uid).filter { !it.isExpiredAt(now) }
        } catch (e: Exception) {
            return Result.retry()
        }
        if (listed.isNotEmpty()) notify(applicationContext)
        return Result.success()
    }

    private fun notify(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.discover_expiry_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.bg_discover_live_ring)
            .setContentTitle(context.getString(R.string.discover_expiry_title))
            .setContentText(context.getString(R.string.discover_expiry_text))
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
        const val CHANNEL_ID = "discover_expiry"
        const val NOTIFICATION_ID = 4110
    }
}
