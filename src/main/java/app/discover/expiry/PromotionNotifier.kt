package app.discover.expiry

import analytics.Analytics
import android.content.Context
import backend.Backend
import backend.RemoteConfig
import batch.OfflineBatch
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.applovin.impl.sdk.t_2
import com.facebook.i_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import discover.AuthSession
import discover.Eligible
import discover.ListingRemover
import discover.PromotionStore
import discover.ServerClock
import discover.TwitchLabels
import io.ktor.utils.io.f0_2
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import logging.LogHolder
import steps.StepFunction
import tasks.PromotionTask
import util.TaskAwait
import writes.PromotionWriter

class PromotionNotifier(val app: Context) {
    val config = Backend.settings
    val promotionStore = PromotionStore()
    val writer = PromotionWriter(config, FieldValue.serverTimestamp())

    suspend fun sendLiveStartEvent(doc: PromotionDoc, removal: ListingRemoval) {
        try {
            val facebookHelper = i_2(app, 1)
            val listingRemover = ListingRemover(facebookHelper, promotionStore)
            listingRemover.remove(doc.platform)
            // The removed platform is appended to the helper's stored value after the listing is
            // removed.
            facebookHelper.g(facebookHelper.d() + doc.platform)
            try {
                Analytics.logEvent(
                    app,
                    "discover_listing_removed",
                    "platform" to doc.platform,
                    "source" to "live_start",
                    "reason" to removal.reason,
                )
            } catch (_: Exception) {
                // An analytics failure is logged alone so the trace log below still runs.
                LogHolder.log.logWarningToAll()
            }
            LogHolder.log.logTraceToAll(doc.platform, removal.reason)
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun markLiveStarted(platforms: Set<String>?) {
        val uid = AuthSession.currentUid() ?: return
        ServerClock.ensureSynced(uid)
        val now = System.currentTimeMillis() + ServerClock.offsetMs
        val started = promotionStore.loadPromotions(uid).filter { it.liveStartedAtMs != null }
        if (started.isEmpty()) {
            return
        }

        // A null platform set targets every started promotion; an empty set targets none.
        val targets = if (platforms == null) started else started.filter { platforms.contains(it.platform) }
        val ids = targets.map { it.id }.toSet()
        val clearStarted = f0_2(ids, this, now)
        // The same clearing update is tried with mode 0 and then mode 1 before falling back to
        // StepFunction(7); with an empty started list the loop never runs.
        val steps = listOf(
            clearStarted to 0L,
            clearStarted to 1L,
            StepFunction(7) to 0L,
        )

        // Each step is tried in turn until one commits; only the last failure is rethrown.
        for ((index, step) in steps.withIndex()) {
            val (update, mode) = step
            try {
                // The deadline is recomputed per attempt so a retry after a slow failure does not
                // reuse the first attempt's time.
                val deadline = System.currentTimeMillis() + ServerClock.offsetMs
                val task = Backend.firestore()
                    .runBatch(LiveStartBatch(started, this, update, deadline, mode))
                TaskAwait.awaitWithTimeout(task, 8_000L)
                LogHolder.log.logInfoToAll(index)
                return
            } catch (e: Exception) {
                LogHolder.log.logWarningToAll(index)
                if (index == steps.lastIndex) {
                    throw e
                }
            }
        }
    }

    suspend fun releaseJoined(docs: List<PromotionDoc>, now: Long) {
        val joined = docs.filter { it.joinedAt != null }
        if (joined.isEmpty()) {
            return
        }

        try {
            val task = Backend.firestore().runBatch(c_2(joined, this, now, 5))
            TaskAwait.awaitWithTimeout(task, 8_000L)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun refreshLive(platforms: Set<String>, ids: ArrayList<String>) {
        try {
            val uid = AuthSession.currentUid() ?: return
            val now = System.currentTimeMillis() + ServerClock.offsetMs
            val live = promotionStore.loadPromotions(uid).filter { doc ->
                ids.contains(doc.id) && doc.isLiveAt(now - 5 * 60 * 1000L)
            }
            if (live.isEmpty()) {
                return
            }

            val matureLabelsFound = hasMatureTwitchLabels(platforms, live)

            val task = Backend.firestore().runBatch(b_2(live, this, matureLabelsFound, now))
            TaskAwait.awaitWithTimeout(task, 8_000L)
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun refresh(livePlatforms: Set<String>): RefreshResult? {
        val uid = AuthSession.currentUid() ?: return null
        ServerClock.ensureSynced(uid)
        val now = System.currentTimeMillis() + ServerClock.offsetMs
        val docs = promotionStore.loadPromotions(uid)
        ListingPrefs.syncListings(i_2(app, 1), docs)

        val candidates = docs
            .filter { !it.isExpiredAt(now) && it.state != "hidden_reports" }
            .filter { doc ->
                val lastLive = doc.lastLiveAtMs
                // With no recorded last live time the promotion qualifies at once; otherwise now
                // must reach lastLive plus the cooldown, so a cooldown of 600,000 ms after a live
                // at 1,000,000 allows a new one from 1,600,000.
                lastLive == null || now >= lastLive + writer.settings.current.reliveCooldownMs
            }

        val eligible = ArrayList<PromotionDoc>()
        for (doc in candidates) {
            if (promotionStore.checkChannel(uid, doc.platform, doc.channelId, now) == Eligible) {
                eligible.add(doc)
            }
        }

        val checked: List<PromotionDoc> = coroutineScope(LiveCheckTask(this, eligible, null))
        if (checked.isEmpty()) {
            return null
        }

        val (live, offline) = checked.partition { livePlatforms.contains(it.platform) }
        val split = PlatformSplit(live, offline)
        val settings = config.current
        // The window ends at now plus liveWindowMs minus liveLeadMs; with a window of 3,600,000, a
        // lead of 60,000 and now at 1,000,000 it ends at 4,540,000.
        val liveUntil = Date(settings.liveWindowMs + now - settings.liveLeadMs)

        val started = if (live.isEmpty()) {
            emptyList()
        } else {
            // A failed live publish is logged and treated as no started promotions, so the offline
            // batch still runs.
            try {
                publishLive(live, livePlatforms, now, liveUntil)
                split.live
            } catch (_: Exception) {
                LogHolder.log.logWarningToAll()
                emptyList()
            }
        }

        val quieted = if (split.offline.isEmpty()) {
            0
        } else {
            try {
                val task = Backend.firestore().runBatch(OfflineBatch(split, 5, this, liveUntil))
                TaskAwait.awaitWithTimeout(task, 8_000L)
                // The offline count is all or nothing: the whole batch commits or the count is
                // zero.
                split.offline.size
            } catch (_: Exception) {
                LogHolder.log.logWarningToAll()
                0
            }
        }

        // Only promotions whose batch committed have their joined state released.
        releaseJoined(started + split.offline.take(quieted), now)

        // Null means nothing changed, either because no promotion was published or because none
        // went quiet.
        return if (started.isNotEmpty() || quieted != 0) RefreshResult(quieted, now, started) else null
    }

    suspend fun hasMatureTwitchLabels(platforms: Set<String>, docs: List<PromotionDoc>): Boolean? {
        // Null means Twitch was not checked, while false means the label lookup timed out after
        // ten seconds.
        if (!platforms.contains("twitch")) return null

        val promotion = docs.firstOrNull { it.platform == "twitch" } ?: return null

        @Suppress("UNCHECKED_CAST")
        val labels = withTimeoutOrNull(10_000L, PromotionTask(this, promotion, null, 4)) as Set<String>?
            ?: return false

        // The remote list is read leniently, accepting comma lists or JSON-style arrays by
        // splitting on brackets, quotes and spaces and dropping blanks.
        val blocked = RemoteConfig.getString("discover_twitch_mature_labels", "")
            .split(',', '[', ']', '"', ' ')
            .filter { it.isNotBlank() }
            .toSet()
        val hit = labels.any { label ->
            label in TwitchLabels.matureLabels || label in blocked
        }
        return hit
    }

    suspend fun publishLive(docs: List<PromotionDoc>, platforms: Set<String>, now: Long, liveUntil: Date) {
        val matureLabelsFound = hasMatureTwitchLabels(platforms, docs)
        val task = Backend.firestore().runBatch(t_2(docs, this, matureLabelsFound, now, liveUntil))
        TaskAwait.awaitWithTimeout(task, 8_000L)
    }

    fun promotionRef(id: String): DocumentReference =
        Backend.firestore()
            .collection("promotions")
            .document(id)
}
