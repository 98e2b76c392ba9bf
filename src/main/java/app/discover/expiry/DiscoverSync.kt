/*
 * Runs the discover promotion cycle around a live stream. recordLiveStart writes pending markers
 * to KiwiPrefs, refreshes promotions through PromotionNotifier, schedules a unique expiry worker
 * and then loops heartbeats. stopJob cancels that heartbeat and publishes whatever markers remain.
 * The shared state is two preferences, pending_live_start and pending_live_platforms, plus two
 * jobs: the heartbeat held by jobHolder and the latest publish in job. startPlatform waits for the
 * latest publish, and stopJob cancels the heartbeat before publishing, so these paths write and
 * clear the markers one after another.
 */
package app.discover.expiry

import analytics.Analytics
import android.content.Context
import android.content.ContextWrapper
import androidx.core.content.edit
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.discover.AuthHelper
import app.discover.CategoryLists
import app.discover.RankConstants
import app.ui4.AppSettings
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.discover.reminders.DiscoverExpiryWorker
import com.dalnetix.lily.live.services.MultiStreamService
import com.facebook.KiwiPrefs
import jobs.HeartbeatJobHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.DiscoverLog
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

object DiscoverSync {
    /**
     * A SupervisorJob keeps one failed launch from cancelling its siblings, and the handler only
     * logs uncaught failures.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> DiscoverLog.e() }
    )

    val jobHolder = HeartbeatJobHolder(16, false)
    /**
     * The latest publish job: startIfNeeded and stopJob write it and startPlatform reads it,
     * possibly from different threads.
     */
    @Volatile
    var job: Job? = null
    /**
     * Serializes publishPendingLive. When two calls overlap, the second sees pending_live_start
     * already reset to 0 and returns without publishing twice.
     */
    val mutex = Mutex()

    fun isEnabled(): Boolean =
        AppSettings.isReady() && AppSettings.getBoolean("discover_publish_enabled", true)

    /**
     * Returns null for any other context, and an empty set when the activity's intent has no
     * extras. Otherwise it holds one entry per enabled platform flag.
     */
    fun livePlatforms(context: Context?): Set<String>? = when (context) {
        is MultiStreamService -> setOfNotNull(
            "youtube".takeIf { context.youTubeEnabled },
            "twitch".takeIf { context.isTwitchSelected },
            "facebook".takeIf { context.isFacebookSelected },
        )
        is MultiCameraLiveActivity -> context.intent?.extras?.let { extras ->
            setOfNotNull(
                "youtube".takeIf { extras.getBoolean("youtube_enabled") },
                "twitch".takeIf { extras.getBoolean("twitch_enabled") },
                "facebook".takeIf { extras.getBoolean("facebook_enabled") },
            )
        } ?: emptySet()
        else -> null
    }

    fun storePlatforms(store: KiwiPrefs, docs: List<PromotionDoc>) {
        // Replaces the whole shared set, and duplicate platforms among docs collapse to one entry.
        store.setSharedPlatforms(docs.map { it.platform }.toSet())
    }

    fun startIfNeeded(context: Context) {
        runCatching {
            // Because runCatching is inline, this return leaves startIfNeeded itself, and nothing
            // is published while a heartbeat is running.
            if (jobHolder.isActive()) return
            val appContext = context.applicationContext
            job = scope.launch { publishPendingLive(appContext) }
        }.onFailure { DiscoverLog.e() }
    }

    fun startPlatform(context: ContextWrapper, platform: String) {
        runCatching {
            if (platform == "local_record") return
            val platforms = Analytics.withPlatform(platform, livePlatforms(context))
            val appContext = context.applicationContext
            // Captured before launching, so the new start waits for the publish that is current at
            // call time. Without the join, a late publishPendingLive could reset the markers that
            // recordLiveStart has just written.
            val upperJob = job
            val launched = jobHolder.launchIfIdle {
                scope.launch {
                    upperJob?.join()
                    recordLiveStart(appContext, platforms)
                }
            }
            // A heartbeat is already running.
            if (!launched) DiscoverLog.d()
        }.onFailure { DiscoverLog.e() }
    }

    /** A signed-out platform's local discover state: it is no longer shared, nor waiting for its expiry. */
    fun clearPlatformData(context: Context, platform: String) {
        val store = KiwiPrefs(context)
        store.setSharedPlatforms(store.getSharedPlatforms() - platform)
        store.setPendingExpiry(store.getPendingExpiry() - platform)
    }

    fun notifyPlatform(context: Context, platform: String) {
        runCatching {
            if (platform in CategoryLists.rankCategories) {
                val appContext = context.applicationContext
                scope.launch { PromotionNotifier(appContext).refresh(setOf(platform)) }
            }
        }.onFailure { DiscoverLog.e() }
    }

    suspend fun recordLiveStart(context: Context, platforms: Set<String>) {
        if (!isEnabled()) return
        val store = KiwiPrefs(context)
        // Returns early when no platform has a promotion, before the new platforms are saved.
        if (store.getSharedPlatforms().isEmpty()) return
        if (AuthHelper.getCurrentUid() == null) return
        // The markers are written before the refresh, so publishPendingLive can still find them if
        // the heartbeat is cancelled or never starts.
        store.savePendingPlatforms(platforms)
        val startedAtMs = System.currentTimeMillis()
        store.prefs.edit { putLong("pending_live_start", startedAtMs) }
        val started = PromotionNotifier(context).refresh(platforms)

        // A failed refresh (null) or one with no live promotions undoes the markers just written.
        if (started == null || started.live.isEmpty()) {
            store.prefs.edit { putLong("pending_live_start", 0L) }
            store.savePendingPlatforms(null)
        }

        if (started == null) {
            return
        }

        started.live.let { promos ->
            store.prefs.edit { putLong("last_live_at", started.startedAtMs) }
            val expiryDelayMs = RankConstants.DEFAULT.expireMs
            try {
                val request = OneTimeWorkRequest.Builder(DiscoverExpiryWorker::class.java)
                    .setInitialDelay(expiryDelayMs, TimeUnit.MILLISECONDS)
                    .build()
                // REPLACE under one unique name means each recorded start restarts the expiry
                // delay from now. An enqueue failure is only logged.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("discover_expiry", ExistingWorkPolicy.REPLACE, request)
            } catch (e: Exception) {
                DiscoverLog.e()
            }
            RequestCounter.increment()
            // With no live promotions, the worker is still scheduled and the counter still bumped,
            // but no heartbeat runs.
            if (promos.isEmpty()) return

            store.prefs.edit { putLong("pending_live_start", started.startedAtMs) }
            // Narrows the pending platforms to those that actually went live, stamped with the
            // refresh's own start time.
            store.savePendingPlatforms(promos.map { it.platform }.toSet())
            // Suspends here for the heartbeat's whole run, so this coroutine is the job that
            // stopJob takes from jobHolder and cancels.
            runHeartbeat(context, platforms, promos)
        }
    }

    // Sends live updates at the configured interval for at most 12 hours.
    suspend fun runHeartbeat(
        context: Context,
        platforms: Set<String>,
        promos: List<PromotionDoc>
    ) {
        val maxRunMs = 12 * 3600_000L
        val endAt = System.currentTimeMillis() + maxRunMs
        val store = PromotionNotifier(context)
        // The end time is checked before the delay, so the last refresh can land up to one
        // interval past 12 hours. Cancellation ends the loop from inside delay.
        while (coroutineContext.isActive && System.currentTimeMillis() < endAt) {
            // Re-read every round and clamped: the default is 10, a setting of 30 gives 15 minutes
            // and 0 gives 1.
            val minutes = AppSettings.getLong(10L, "discover_heartbeat_min").coerceIn(1L, 15L)
            delay(minutes * 60_000L)
            if (!isEnabled()) break
            store.refreshLive(platforms, ArrayList(promos.map { it.id }))
        }
    }

    fun stopJob(context: ContextWrapper) {
        runCatching {
            val appContext = context.applicationContext
            val upperJob = jobHolder.take()
            job = scope.launch {
                // Cancelling and awaiting the heartbeat first keeps recordLiveStart from rewriting
                // the markers after this publish has cleared them.
                upperJob?.cancelAndJoin()
                publishPendingLive(appContext)
            }
        }.onFailure { DiscoverLog.e() }
    }

    suspend fun publishPendingLive(context: Context) {
        mutex.withLock {
            if (!isEnabled()) return
            val store = KiwiPrefs(context)
            val pendingStart = store.prefs.getLong("pending_live_start", 0L)
            if (pendingStart == 0L || AuthHelper.getCurrentUid() == null) return
            // An absent key yields null. A present key yields its set, or an empty set if the read
            // returns null.
            val pending = if (store.prefs.contains("pending_live_platforms")) {
                store.prefs.getStringSet("pending_live_platforms", null) ?: emptySet()
            } else null
            PromotionNotifier(context).markLiveStarted(pending)
            // Reset only after markLiveStarted returns. If it throws, the markers stay for a later
            // publish.
            store.prefs.edit { putLong("pending_live_start", 0L) }
            store.savePendingPlatforms(null)
            RequestCounter.increment()
        }
    }
}
