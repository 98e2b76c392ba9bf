package com.dalnetix.lily.live.discover.reminders

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.discover.expiry.ExpiredPromotionChecker
import com.facebook.KiwiPrefs

/**
 * The listings' expiry check, queued by a live start (DiscoverSync.recordLiveStart, unique
 * "discover_expiry", so each live pushes it back): when it runs, no live has started for as long
 * as a listing lasts, so the user's expired listings are reported once and the others checked
 * (ExpiredPromotionChecker).
 */
class DiscoverExpiryWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        ExpiredPromotionChecker(context, KiwiPrefs(context), System.currentTimeMillis()).run()
        return Result.success()
    }
}
