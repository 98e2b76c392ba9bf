/*
 * Writes Firestore batches for the signed-in user's promotion listings, depending on which of
 * their platforms are live. refresh is the main path: it syncs the server clock offset, loads the
 * user's promotions, and narrows them to unexpired, unhidden, own-channel listings that are past
 * the minimum live gap. It then publishes the live ones through publishLive, writes the rest
 * through an offline batch, and releases joined entries for whatever succeeded. markLiveStarted
 * and refreshLive run narrower batches over the same loaded documents, and sendLiveStartEvent
 * drops a listing locally and records the removal. Each batch write is awaited for at most 8,000
 * ms.
 */
package app.discover.expiry

import analytics.Analytics
import android.content.Context
import app.discover.AuthHelper
import app.discover.ChannelPromotionManager
import app.discover.ChannelStatus
import app.discover.ChannelUtils
import app.discover.PromotionRepository
import app.discover.ServerClockSync
import app.documents.DocumentWriter
import app.promotion.ChannelOwnership
import app.ui4.AppSettings
import app.ui4.FirebaseHolder
import batch.OfflineBatch
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.facebook.KiwiPrefs
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import logging.LogHolder
import steps.StepFunction
import tasks.PromotionTask
import tasks.awaitWithTimeout

/**
 * The Context is used only for local prefs and analytics; refresh, markLiveStarted and refreshLive
 * return early when no user is signed in.
 */
class PromotionNotifier(val app: Context) {
    val config = FirebaseHolder.config
    val promotionStore = PromotionRepository()
    /**
     * Built with the server-timestamp sentinel; refresh reads the minimum live gap through
     * writer.config rather than config.
     */
    val writer = DocumentWriter(config, FieldValue.serverTimestamp())

    suspend fun sendLiveStartEvent(doc: PromotionDoc, removal: ChannelOwnership) {
        try {
            val localStore = KiwiPrefs(app)
            val listingRemover = ChannelPromotionManager(localStore, promotionStore)
            // A failure here skips both the removed-platform record and the analytics event, since
            // the outer catch takes it.
            listingRemover.cleanupSharedState(doc.platform)
            // The removed platform is appended to the local store's value after the listing is
            // removed.
            localStore.setRemovedPlatforms(localStore.getRemovedPlatforms() + doc.platform)
            // Analytics has its own catch, so its failure is only logged and the trace after it
            // still runs.
            try {
                Analytics.logEvent(
                    app,
                    "discover_listing_removed",
                    "platform" to doc.platform,
                    "source" to "live_start",
                    "reason" to removal.reason,
                )
            } catch (_: Exception) {
                LogHolder.log.logWarningToAll()
            }
            LogHolder.log.logTraceToAll(doc.platform, removal.reason)
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun markLiveStarted(platforms: Set<String>?) {
        val uid = AuthHelper.getCurrentUid() ?: return
        ServerClockSync.syncClock(uid)
        val now = System.currentTimeMillis() + ServerClockSync.clockOffset
        // Only promotions with liveStartedAtMs set count; if there are none, nothing is written.
        val started = promotionStore.getPromotionsForUser(uid).filter { it.liveStartedAtMs != null }
        if (started.isEmpty()) {
            return
        }

        // A null set means every started promotion; {"twitch"} keeps only twitch docs, and an
        // empty set keeps none, though the batches still run.
        val targets = if (platforms == null) started else started.filter { platforms.contains(it.platform) }
        val ids = targets.map { it.id }.toSet()
        val clearStarted = CountCheck(ids, this, now)
        // The same CountCheck is tried in mode 0 and then mode 1, with StepFunction(7) as the last
        // attempt.
        val steps = listOf(
            clearStarted to 0L,
            clearStarted to 1L,
            StepFunction(7) to 0L,
        )

        // Each step is tried in turn until one commits; only the last failure is rethrown.
        for ((index, step) in steps.withIndex()) {
            val (update, mode) = step
            try {
                // Recomputed on each attempt, so a retry gets a fresh time instead of the first
                // attempt's.
                val deadline = System.currentTimeMillis() + ServerClockSync.clockOffset
                val task = FirebaseHolder.firestore()
                    .runBatch(DocScoreUpdater(started, this, update, deadline, mode))
                task.awaitWithTimeout(8_000L)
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
        // Only documents with a joined timestamp are written, and all of them go in one batch.
        val joined = docs.filter { it.joinedAtTimestamp != null }
        if (joined.isEmpty()) {
            return
        }

        try {
            val task = FirebaseHolder.firestore().runBatch(JoinedReleaseBatch(joined, this, now))
            task.awaitWithTimeout(8_000L)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun refreshLive(platforms: Set<String>, ids: ArrayList<String>) {
        try {
            val uid = AuthHelper.getCurrentUid() ?: return
            val now = System.currentTimeMillis() + ServerClockSync.clockOffset
            // Keeps only ids the caller passed whose isLiveAt holds five minutes (300,000 ms)
            // before now.
            val live = promotionStore.getPromotionsForUser(uid).filter { doc ->
                ids.contains(doc.id) && doc.isLiveAt(now - 5 * 60 * 1000L)
            }
            if (live.isEmpty()) {
                return
            }

            // Null when twitch is not among the platforms or no live twitch doc exists; the batch
            // receives this three-way value.
            val matureLabelsFound = hasMatureTwitchLabels(platforms, live)

            val task = FirebaseHolder.firestore().runBatch(LiveRefreshBatch(live, this, matureLabelsFound, now))
            task.awaitWithTimeout(8_000L)
        } catch (_: Exception) {
            LogHolder.log.logWarningToAll()
        }
    }

    suspend fun refresh(livePlatforms: Set<String>): Started? {
        val uid = AuthHelper.getCurrentUid() ?: return null
        ServerClockSync.syncClock(uid)
        val now = System.currentTimeMillis() + ServerClockSync.clockOffset
        val docs = promotionStore.getPromotionsForUser(uid)
        // Local listing prefs are synced from the full list, before any filtering.
        ListingPrefs.syncListings(KiwiPrefs(app), docs)

        val candidates = docs
            .filter { !it.isExpiredAt(now) && it.state != "hidden_reports" }
            .filter { doc ->
                val lastLive = doc.lastLiveAt
                // With lastLive at 1,000,000 and a gap of 600,000, the listing qualifies from now
                // = 1,600,000 onwards.
                lastLive == null || now >= lastLive + writer.config.timing.minLiveGapMs
            }

        val eligible = ArrayList<PromotionDoc>()
        // Ownership is checked one doc at a time; any status other than IsOwn drops the listing.
        for (doc in candidates) {
            if (promotionStore.checkChannelStatus(uid, doc.platform, doc.channelId, now) == ChannelStatus.IsOwn) {
                eligible.add(doc)
            }
        }

        // LiveCheckTask receives the own-channel listings; an empty result ends refresh with null.
        val checked: List<PromotionDoc> = coroutineScope(LiveCheckTask(this, eligible, null))
        if (checked.isEmpty()) {
            return null
        }

        // live holds the docs whose platform is in livePlatforms; offline holds the rest.
        val (live, offline) = checked.partition { livePlatforms.contains(it.platform) }
        val split = Split(live, offline)
        val settings = config.timing
        // The listing's new expiry, as a share writes it: now plus expireMs minus expireMarginMs;
        // with 3,600,000, 60,000 and now at 1,000,000 it is 4,540,000.
        val liveUntil = Date(settings.expireMs + now - settings.expireMarginMs)

        val started = if (live.isEmpty()) {
            emptyList()
        } else {
            try {
                // A publish failure is logged and counted as no started listings, so the offline
                // batch still runs.
                publishLive(live, livePlatforms, now, liveUntil)
                split.live
            } catch (_: Exception) {
                LogHolder.log.logWarningToAll()
                emptyList()
            }
        }

        val quieted = if (split.keepAlive.isEmpty()) {
            0
        } else {
            try {
                val task = FirebaseHolder.firestore().runBatch(OfflineBatch(split, 5, this, liveUntil))
                task.awaitWithTimeout(8_000L)
                // quieted is all or nothing: the full keepAlive size on success, 0 on failure.
                split.keepAlive.size
            } catch (_: Exception) {
                LogHolder.log.logWarningToAll()
                0
            }
        }

        // Releases joined entries only for writes that succeeded; take(quieted) yields either all
        // keepAlive docs or none.
        releaseJoined(started + split.keepAlive.take(quieted), now)

        // Null when neither write changed anything.
        return if (started.isNotEmpty() || quieted != 0) Started(now, started, quieted) else null
    }

    suspend fun hasMatureTwitchLabels(platforms: Set<String>, docs: List<PromotionDoc>): Boolean? {
        if (!platforms.contains("twitch")) return null

        // Only the first twitch doc is checked.
        val promotion = docs.firstOrNull { it.platform == "twitch" } ?: return null

        @Suppress("UNCHECKED_CAST")
        val labels = withTimeoutOrNull(10_000L, PromotionTask(this, promotion, null, 4)) as Set<String>?
            ?: return false

        // Splitting on commas, brackets, quotes and spaces accepts a plain list or a JSON-style
        // array: ["a", "b"] and a,b both give {a, b}, and an empty setting gives an empty set.
        val blocked = AppSettings.getString("discover_twitch_mature_labels", "")
            .split(',', '[', ']', '"', ' ')
            .filter { it.isNotBlank() }
            .toSet()
        // True if any label is in the built-in mature tags or the blocked set; an empty label set
        // gives false.
        val hit = labels.any { label ->
            label in ChannelUtils.matureContentTags || label in blocked
        }
        return hit
    }

    suspend fun publishLive(docs: List<PromotionDoc>, platforms: Set<String>, now: Long, liveUntil: Date) {
        val matureLabelsFound = hasMatureTwitchLabels(platforms, docs)
        // There is no catch here, so failures reach the caller; refresh logs them and treats
        // nothing as started.
        val task = FirebaseHolder.firestore().runBatch(LivePublishBatch(docs, this, matureLabelsFound, now, liveUntil))
        task.awaitWithTimeout(8_000L)
    }

    companion object {
        /**
         * Only builds the reference to promotions/{id}; no read or write happens.
         */
        fun promotionDocument(id: String): DocumentReference =
            FirebaseHolder.firestore()
                .collection("promotions")
                .document(id)
    }
}
