package app.reminders

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.streaming.SettingsStore
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.notification.NotificationWorker
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Schedules reminder notifications as unique delayed work. Each reminder's tag is both its work
 * name and its work tag.
 */
class ReminderScheduler(
    val context: Context,
    val preferences: SettingsStore,
) {
    val analytics = WorkManager.getInstance(context)

    // Once the first YouTube stream exists, both YouTube reminders are cancelled.
    // Otherwise the "clicked" reminder is queued and the "not clicked" one cancelled.
    fun scheduleYoutubeClicked() {
        val youtubeStreamKey = preferences.prefs.getBoolean(
            "KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE",
            false
        )
        if (youtubeStreamKey) {
            analytics.cancelUniqueWork("dau_yt_not_clicked")
            analytics.cancelUniqueWork("dau_yt_clicked")
            return
        }
        // A missing or blank stored username falls back to "streamer" in the notification body.
        val rawName = preferences.prefs.getString("KEY_YOUTUBE_USERNAME", "").orEmpty()
        val username = rawName.ifBlank { "streamer" }
        schedule(
            tag = "dau_yt_clicked",
            notifId = 1002,
            title = context.getString(R.string.notif_yt_clicked_title),
            body = context.getString(R.string.notif_yt_clicked_body, username),
            delayHours = 30L,
            imageRes = R.drawable.notif_yt_status,
        )
        // After the "clicked" reminder is queued, the "not clicked" one is cancelled, so the two
        // YouTube reminders are not left pending together.
        analytics.cancelUniqueWork("dau_yt_not_clicked")
    }

    // Skipped when the first YouTube stream exists or the tutorial was already clicked.
    fun scheduleYoutubeNotClicked() {
        val prefs = preferences.prefs
        if (prefs.getBoolean("KEY_CREATED_FIRST_LIVE_STREAM_YOUTUBE", false)) return
        if (prefs.getBoolean("KEY_YT_TUTORIAL_CLICKED", false)) return

        val rawName = preferences.prefs.getString("KEY_YOUTUBE_USERNAME", "").orEmpty()
        val username = rawName.ifBlank { "streamer" }

        schedule(
            tag = "dau_yt_not_clicked",
            notifId = 1001,
            title = context.getString(R.string.notif_yt_not_clicked_title),
            body = context.getString(R.string.notif_yt_not_clicked_body, username),
            delayHours = 30L,
            imageRes = R.drawable.notif_yt_journey,
        )
    }

    // Delay: 4h if the user never streamed; within 3 days of the last stream, the
    // hours left until that 3-day mark (at least 1h); later than that, 1h.
    // The body text is picked at random from bodyResIds.
    fun scheduleWinBack() {
        val lastDate = preferences.prefs.getLong("KEY_LAST_LIVE_STREAM_DATE", 0L)
        val currentTimeMillis = System.currentTimeMillis()

        val delayHours = when {
            // Never streamed — flat 4h.
            lastDate == 0L -> 4L

            else -> {
                // Integer division rounds down, so 71 hours since the last stream counts as 2 days
                // and still falls inside the 3-day window.
                val daysSinceStream = (currentTimeMillis - lastDate) / (24 * 60 * 60 * 1000L)
                if (daysSinceStream >= 3L) {
                    1L
                } else {
                    // For example, with the last stream 50h ago, 72h - 50h = 22h remaining, so the
                    // delay is 22h. With 30min left, toHours gives 0, which is raised to 1h.
                    val windowEndMillis = lastDate + (3 * 24 * 60 * 60 * 1000L)
                    val remaining = windowEndMillis - currentTimeMillis
                    if (remaining <= 0L) return

                    java.util.concurrent.TimeUnit.MILLISECONDS.toHours(remaining).coerceAtLeast(1L)
                }
            }
        }

        val rawName = preferences.prefs.getString("KEY_LAST_LIVE_USERNAME", "").orEmpty()
        val username = rawName.ifBlank { "streamer" }
        // The shared default Random supplies the pick, so every variant in bodyResIds can be
        // chosen.
        val bodyRes = bodyResIds.random(Random)

        schedule(
            tag = "dau_win_back",
            notifId = 1003,
            title = context.getString(R.string.notif_win_back_title),
            body = context.getString(bodyRes, username),
            delayHours = delayHours,
            imageRes = R.drawable.notif_win_back,
        )
    }

    // Queues a NotificationWorker as unique work named by the tag, replacing any pending one.
    fun schedule(
        tag: String,
        notifId: Int,
        title: String,
        body: String,
        delayHours: Long,
        imageRes: Int
    ) {
        // These keys are what NotificationWorker receives as its input Data.
        val data = Data.Builder().putAll(
            mapOf(
                "notif_id" to notifId,
                "notif_title" to title,
                "notif_body" to body,
                "notif_tag" to tag,
                "notif_image_res" to imageRes,
            )
        ).build()
        // The delay is passed in seconds. For example, 30h becomes 108000s.
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(TimeUnit.HOURS.toSeconds(delayHours), TimeUnit.SECONDS)
            .setInputData(data)
            .addTag(tag)
            .build()
        analytics.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        // Win-back body variants, one picked at random per schedule.
        val bodyResIds = intArrayOf(
            R.string.notif_win_back_body,
            R.string.notif_win_back_body_2,
            R.string.notif_win_back_body_3,
            R.string.notif_win_back_body_4,
            R.string.notif_win_back_body_5
        )
    }
}
