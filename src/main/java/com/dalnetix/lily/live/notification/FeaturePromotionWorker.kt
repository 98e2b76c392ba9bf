package com.dalnetix.lily.live.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.mraid.DispatchingFunction
import app.reminders.PromoCatalog
import app.reminders.ReminderScheduler
import app.streaming.SettingsStore

/**
 * Promotes the first feature of PromoCatalog that the user has not used yet (SettingsStore.isFeatureUsed): its title
 * and body go out as a reminder notification now (ReminderScheduler, NotificationWorker). Its settings store is built
 * from its [context] on first use (app.mraid.DispatchingFunction kind 10). Nothing in the program queues it yet.
 */
class FeaturePromotionWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Suppress("UNCHECKED_CAST")
    val settings: SettingsStore by lazy(DispatchingFunction(this, 10) as () -> SettingsStore)

    override suspend fun doWork(): Result {
        val promo = PromoCatalog.promos.firstOrNull { !settings.isFeatureUsed(it.id) } ?: return Result.success()
        ReminderScheduler(context, settings).schedule(
            "promo_${promo.id}", PROMO_NOTIFICATION_ID, context.getString(promo.titleRes),
            context.getString(promo.bodyRes), 0L, promo.bannerRes,
        )
        return Result.success()
    }

    companion object {
        const val PROMO_NOTIFICATION_ID = 1100
    }
}
