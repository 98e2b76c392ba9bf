/*
 * Decides what happens when a user shares a streaming channel for promotion, and writes the
 * matching Firestore documents. handleSharedChannel is the entry point: it checks sign-in,
 * linking, ban and claim state, then routes to one of joinChannel, updatePromotion or
 * refreshPromotion and returns a TopResult. Each write path groups its changes in one WriteBatch:
 * the user's promotion doc, the channel claim doc and the user's consent entry. Timestamps come
 * from the device clock plus ServerClockSync.clockOffset, so syncClock must run before any expiry
 * is computed. Local KiwiPrefs state is updated only after a successful write.
 */
package app.discover

import app.documents.DocumentWriter
import app.ui4.FirebaseHolder
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.discover.data.WeekScore
import com.facebook.KiwiPrefs
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import java.util.Date
import publish.AlreadyClaimed
import publish.Banned
import publish.NeedsRelink
import publish.SlotReported
import tasks.awaitWithTimeout
import java.util.concurrent.CancellationException

class ChannelPromotionManager(
    private val store: KiwiPrefs,
    private val repo: PromotionRepository
) {

    /**
     * The order matters. The ban check and the expiry cleanup run before the claim check, so that
     * the user's own expired promotion never counts as the active one. Results: an existing
     * visible promotion on the same channel is updated in place; one on another channel is moved
     * by refreshPromotion; no active promotion creates a fresh one.
     */
    suspend fun handleSharedChannel(
        channelInfo: ChannelInfo,
        picks: SharePicks
    ): TopResult {
        return try {
            val uid = AuthHelper.ensureSignedIn()
            if (AuthHelper.isProviderNotLinked(channelInfo.platform)) {
                return NeedsRelink
            }

            ServerClockSync.syncClock(uid)
            val currentTimeMs = System.currentTimeMillis() + ServerClockSync.clockOffset

            if (repo.isBanned(channelInfo.platform, channelInfo.channelId)) {
                return Banned
            }

            val currRec = repo.getPromotion(uid, channelInfo.platform)
            val activeCurr = when {
                currRec == null -> null
                // An expired record is deleted here and then treated as absent, so the code goes
                // down the joinChannel path.
                currRec.isExpiredAt(currentTimeMs) -> {
                    recordExpiry(currRec, uid)
                    null
                }
                else -> currRec
            }

            val chanStatus = repo.checkChannelStatus(
                uid, channelInfo.platform, channelInfo.channelId, currentTimeMs
            )

            // Taken only blocks when the claim belongs to someone other than the user's active
            // promotion. Re-sharing one's own claimed channel passes through.
            if (
                chanStatus == ChannelStatus.Taken &&
                activeCurr?.channelId != channelInfo.channelId
            ) {
                return AlreadyClaimed
            }

            val txnResult = when {
                activeCurr == null -> joinChannel(
                    uid, channelInfo, picks, chanStatus, currentTimeMs
                )

                // A promotion hidden by reports cannot be edited or moved by sharing again.
                activeCurr.state == "hidden_reports" -> SlotReported

                activeCurr.channelId == channelInfo.channelId ->
                    updatePromotion(activeCurr, channelInfo, picks)

                else -> refreshPromotion(
                    uid, activeCurr, channelInfo, picks, currentTimeMs
                )
            }

            if (txnResult is SuccessResult) {
                saveSharePrefs(channelInfo, picks)
            }

            txnResult

        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Exception) {
            Failed(ex)
        }
    }

    /**
     * Moves the user's existing promotion to a new channel and keeps the same promotion doc id.
     * The old channel's claim is deleted only when its status is Expired. The new channel's claim
     * is written, and report counters are copied from the new channel.
     */
    suspend fun refreshPromotion(
        uid: String,
        current: PromotionDoc,
        newInfo: ChannelInfo,
        picks: SharePicks,
        now: Long
    ): TopResult {
        val status = repo.checkChannelStatus(uid, current.platform, current.channelId, now)
        val needsDelete = status == ChannelStatus.Expired

        val reports = repo.getReportCount(newInfo.platform, newInfo.channelId)
        // A channel with three or more reports is refused before anything is written. For example,
        // a count of 3 returns SlotReported.
        if (reports >= 3) return SlotReported

        val firstListed = repo.getFirstListedAt(newInfo.platform, newInfo.channelId, now)
        // An earlier listing time is reused when there is one. Otherwise the server sets the time.
        // The SuccessResult flag is true exactly in that second case.
        val joinedValue: Any = firstListed ?: FieldValue.serverTimestamp()

        val expBase = serverTimestampPayload()
        val consentTm = expBase.timestamp

        val baseUpdates = mutableMapOf<String, Any?>(
            "channelId" to newInfo.channelId,
            "state" to "visible",
            "joinedAt" to joinedValue,
            "consentAt" to consentTm,
            "rulesVersion" to 1L,
            "liveStartedAt" to null,
            "liveUntil" to consentTm,
            "viewers" to 0L,
            "updatedAt" to consentTm
        )
        baseUpdates.putAll(expBase.extra)
        baseUpdates.putAll(DocumentWriter.buildPicks(picks.category, picks.game, picks.languages))
        baseUpdates["reportCount"] = reports

        val batch = FirebaseHolder.firestore().runBatch { b ->
            if (needsDelete) {
                b.delete(channelDocument(current.platform, current.channelId))
            }
            // Merge keeps any fields of the promotion doc that baseUpdates does not name.
            b.set(promotionDocument(current.id), baseUpdates, SetOptions.merge())
            b.set(
                channelDocument(newInfo.platform, newInfo.channelId),
                claimData(uid, newInfo, current.id, now)
            )
            writeConsents(b, uid, newInfo, picks)
        }
        batch.awaitWithTimeout(8000L)

        return SuccessResult(firstListed == null)
    }

    /**
     * Deletes the promotion doc. It also deletes the channel claim, but only when the claim itself
     * reports Expired.
     */
    suspend fun recordExpiry(current: PromotionDoc, uid: String) {
        val now = System.currentTimeMillis() + ServerClockSync.clockOffset
        val status = repo.checkChannelStatus(uid, current.platform, current.channelId, now)
        val needsDelete = status == ChannelStatus.Expired

        val batch = FirebaseHolder.firestore().runBatch { b ->
            b.delete(promotionDocument(current.id))
            if (needsDelete) {
                b.delete(channelDocument(current.platform, current.channelId))
            }
        }
        batch.awaitWithTimeout(8000L)
    }

    /**
     * Creates a new promotion for a user who has no active one. The doc id is uid and platform
     * joined by an underscore, so uid "u1" and platform "p" give "u1_p": at most one per platform.
     */
    suspend fun joinChannel(
        uid: String,
        info: ChannelInfo,
        picks: SharePicks,
        status: ChannelStatus,
        now: Long
    ): TopResult {
        val needsDelete = status == ChannelStatus.Expired
        // An expired claim is removed as its own awaited write before counts are read and the new
        // claim is batched.
        if (needsDelete) {
            val task = channelDocument(info.platform, info.channelId).delete()
            task.awaitWithTimeout(8000L)
        }

        val expPromoId = "${uid}_${info.platform}"
        val reports = repo.getReportCount(info.platform, info.channelId)
        if (reports >= 3) return SlotReported

        val firstListed = repo.getFirstListedAt(info.platform, info.channelId, now)
        val createdAtValue: Any = firstListed ?: FieldValue.serverTimestamp()

        val stamp = serverTimestampPayload()
        val timing = stamp.config.timing
        val wk1Start = stamp.config.weekStart(now)

        // The expireAt value here and the one in claimData use the same formula, now + expireMs -
        // expireMarginMs. For example, expireMs 86400000 with a margin of 600000 gives now +
        // 85800000.
        val payload = mutableMapOf<String, Any?>(
            "platform" to info.platform,
            "channelId" to info.channelId,
            "ownerUid" to uid,
            "state" to "visible",
            "reportCount" to 0L,
            "liveStartedAt" to null,
            "lastCountedAt" to null,
            "lastLiveAt" to null,
            "joinedAt" to createdAtValue,
            "expireAt" to Date(timing.expireMs + now - timing.expireMarginMs),
            "liveUntil" to stamp.timestamp,
            "viewers" to 0L,
            "consentAt" to stamp.timestamp,
            "rulesVersion" to 1L,
            "updatedAt" to stamp.timestamp
        )
        payload.putAll(stamp.extra)
        payload.putAll(DocumentWriter.buildPicks(picks.category, picks.game, picks.languages))
        payload.putAll(DocumentWriter.buildWeekScore(WeekScore(wk1Start, 0L, 0L, 0L, 0L)))
        payload.putAll(DocumentWriter.buildZero(0L, 0L))
        payload["reportCount"] = reports

        val writeTarget = FirebaseHolder.firestore()
        val txn = writeTarget.runBatch { b ->
            b.set(promotionDocument(expPromoId), payload)
            b.set(
                channelDocument(info.platform, info.channelId),
                claimData(uid, info, expPromoId, now)
            )
            writeConsents(b, uid, info, picks)
        }
        txn.awaitWithTimeout(8000L)

        return SuccessResult(firstListed == null)
    }

    /**
     * Rejects reasons not in ReportCategories.categories before signing in. On success it drops
     * the channel from the local store.
     */
    suspend fun hideWithReason(
        promotion: PromotionDoc,
        reasonIndex: String
    ) {
        if (reasonIndex !in ReportCategories.categories) {
            throw IllegalArgumentException("unknown reason")
        }

        val uid = AuthHelper.ensureSignedIn()

        try {
            writeReport(uid, promotion, reasonIndex)
        } catch (e: FirebaseFirestoreException) {
            when (e.code) {
                FirebaseFirestoreException.Code.PERMISSION_DENIED -> {
                    // a rejected write is tried once more
                    writeReport(uid, promotion, reasonIndex)
                }
                else -> throw e
            }
        }

        store.removeChannelKey(promotion.channelKey)
    }

    suspend fun writeReport(
        uid: String,
        promotion: PromotionDoc,
        reasonIndex: String
    ) {
        val chKey = promotion.channelKey
        // The stored state is preferred over the passed one. Falling back to promotion.state
        // covers a missing value.
        val currState = repo.getPromotionState(promotion.id) ?: promotion.state
        val lastCount = repo.getReportCount(promotion.platform, promotion.channelId)
        // A negative count is clamped to 0, so -1 becomes 1 after incrementing. From 2, the new
        // count is 3, which switches the state to hidden_reports.
        val safeCount = if (lastCount < 0) 0L else lastCount
        val newCount = safeCount + 1
        val newState = if (newCount >= 3) "hidden_reports" else currState
        // The report doc is keyed by channel key and written without merge, so each report
        // replaces the previous reporter's record for that channel.
        val reportRef = FirebaseHolder.firestore()
            .collection("reports")
            .document(chKey)
        val createdAt = FieldValue.serverTimestamp()
        // report records expire one hour short of 30 days
        val expireAt = Date(
            System.currentTimeMillis() + ServerClockSync.clockOffset + 2588400000L
        )
        val txn = FirebaseHolder.firestore().runBatch { b ->
            b.set(
                reportRef,
                mapOf(
                    "reporterUid" to uid,
                    "platform" to promotion.platform,
                    "channelId" to promotion.channelId,
                    "reason" to reasonIndex,
                    "createdAt" to createdAt,
                    "expireAt" to expireAt
                )
            )
            // update fails if the promotion doc no longer exists, and the batch fails with it. The
            // channel write below uses merge instead.
            b.update(
                promotionDocument(promotion.id),
                mapOf("reportCount" to newCount, "state" to newState)
            )
            b.set(
                FirebaseHolder.firestore().collection("channels")
                    .document(chKey),
                mapOf("reportCount" to newCount, "state" to newState),
                SetOptions.merge()
            )
        }
        txn.awaitWithTimeout(8000L)
    }

    /**
     * Re-sharing the same channel changes picks and timestamps only, so the SuccessResult flag is
     * always false.
     */
    suspend fun updatePromotion(
        current: PromotionDoc,
        newInfo: ChannelInfo,
        picks: SharePicks
    ): TopResult {
        val stamp = serverTimestampPayload()
        // A promotion that the user hid is made visible again, and its consent is renewed.
        // Otherwise the extra fields from the stamp are refreshed.
        val payload = if (current.state == "hidden_user") {
            DocumentWriter.buildPicks(picks.category, picks.game, picks.languages) + mapOf(
                "state" to "visible",
                "consentAt" to stamp.timestamp,
                "rulesVersion" to 1L,
                "updatedAt" to stamp.timestamp
            )
        } else {
            DocumentWriter.buildPicks(picks.category, picks.game, picks.languages) + stamp.extra + mapOf(
                "updatedAt" to stamp.timestamp
            )
        }

        val writeTarget = FirebaseHolder.firestore()
        val txn = writeTarget.runBatch { b ->
            b.update(promotionDocument(current.id), payload)
            writeConsents(b, current.ownerUid, newInfo, picks)
        }
        txn.awaitWithTimeout(8000L)

        return SuccessResult(false)
    }

    /**
     * Sets state to hidden_user. updatePromotion reverses this when the same channel is shared
     * again.
     */
    suspend fun markUserHidden(promotion: PromotionDoc) {
        AuthHelper.ensureSignedIn()
        promotionDocument(promotion.id).run {
            val stamp = serverTimestampPayload()
            val task = update(
                mapOf("state" to "hidden_user", "updatedAt" to stamp.timestamp)
            )
            task.awaitWithTimeout(8000L)
        }
    }

    /**
     * Records locally that this platform has been shared. It also clears any pending expiry
     * markers for the platform and stores the last picks.
     */
    fun saveSharePrefs(info: ChannelInfo, picks: SharePicks) {
        val p = info.platform
        store.setSharedPlatforms(store.getSharedPlatforms() + p)
        val s = store.getEverSharedSet() + p
        store.prefs.edit().putStringSet("ever_shared", s).apply()

        // A stored value of 0, or no value at all, means there has been no earlier share, so the
        // first share time is set only once.
        if (store.prefs.getLong("first_shared_at", 0L) == 0L) {
            store.prefs.edit().putLong(
                "first_shared_at", System.currentTimeMillis()
            ).apply()
        }

        store.setPendingExpiry(store.getPendingExpiry() - p)
        store.prefs.edit().putStringSet(
            "expiry_logged", store.getExpiryLogged() - p
        ).apply()

        // Picks are stored as "languages|category|game". For example, languages [en, de], category
        // "music" and no game give "en,de|music|".
        val pace = "${picks.languages.joinToString(",")}|${picks.category}|${picks.game ?: ""}"
        store.prefs.edit()
            .putString("picks_$p", pace)
            .apply()
    }

    /**
     * Without a signed-in uid this returns early, and the local prefs are left unchanged.
     */
    suspend fun cleanupSharedState(platform: String) {
        val uid = AuthHelper.getCurrentUid() ?: return
        val current = repo.getPromotion(uid, platform)
        // recordExpiry is called here whether or not the promotion has expired. Its claim is
        // removed only when its status is Expired.
        current?.let { recordExpiry(it, uid) }

        store.setSharedPlatforms(store.getSharedPlatforms() - platform)
        val s = store.getEverSharedSet() - platform
        store.prefs.edit().putStringSet("ever_shared", s).apply()
    }

    companion object {
        /**
         * Wraps the app config with a server timestamp sentinel. Callers read timestamp, extra and
         * config from the result.
         */
        fun serverTimestampPayload(): DocumentWriter {
            return DocumentWriter(FirebaseHolder.config, FieldValue.serverTimestamp())
        }

        /**
         * Builds the channel claim that links a channel to its owner and promotion doc. The claim
         * shares the promotion's expiry formula.
         */
        fun claimData(
            uid: String,
            info: ChannelInfo,
            promotionId: String,
            now: Long
        ): Map<String, Any?> {
            val timing = FirebaseHolder.config.timing
            return mapOf(
                "platform" to info.platform,
                "channelId" to info.channelId,
                "ownerUid" to uid,
                "promoId" to promotionId,
                "claimedAt" to FieldValue.serverTimestamp(),
                "expireAt" to Date(now + timing.expireMs - timing.expireMarginMs)
            )
        }

        /**
         * Channel docs are keyed by platform and channel id joined by an underscore, such as
         * "p_c".
         */
        fun channelDocument(
            platform: String,
            channelId: String
        ): com.google.firebase.firestore.DocumentReference =
            FirebaseHolder.firestore().collection("channels")
                .document("${platform}_${channelId}")

        /**
         * Merge writes only this platform's consent and prefs entries, so entries for other
         * platforms in the user doc are kept.
         */
        fun writeConsents(
            b: WriteBatch,
            uid: String,
            info: ChannelInfo,
            picks: SharePicks
        ) {
            b.set(
                FirebaseHolder.firestore().collection("users").document(uid),
                mapOf(
                    "consents" to mapOf(
                        info.platform to mapOf(
                            "at" to FieldValue.serverTimestamp(),
                            "rulesVersion" to 1L
                        )
                    ),
                    "prefs" to mapOf(
                        info.platform to mapOf(
                            "languages" to picks.languages,
                            "category" to picks.category,
                            "game" to picks.game
                        )
                    )
                ),
                SetOptions.merge()
            )
        }

        fun promotionDocument(
            id: String
        ): com.google.firebase.firestore.DocumentReference =
            FirebaseHolder.firestore().collection("promotions").document(id)
    }
}
