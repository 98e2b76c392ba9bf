package app.discover.expiry

import app.discover.ChannelPromotionManager
import app.discover.PromotionRanking
import app.ui4.FirebaseHolder
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import java.util.Date

/*
 * The promotion writes of a live (PromotionNotifier): its start, its heartbeat, the newcomer
 * entries it keeps, and which promotions its end counts. The field names are those the feed reads
 * back (app/discover/PromotionDocParser) and the share writes (ChannelPromotionManager).
 */

/** The state a promotion shows while live: a Twitch channel with mature labels is hidden. */
private fun liveState(doc: PromotionDoc, mature: Boolean?): String =
    if (doc.platform == "twitch" && mature == true) "hidden_mature" else doc.state

/** A live's start: the promotions show as live for the live window and take the new expiry. */
class LivePublishBatch(
    val docs: List<PromotionDoc>,
    val notifier: PromotionNotifier,
    val mature: Boolean?,
    val now: Long,
    val expireAt: Date,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        val stamp = notifier.writer.timestamp
        for (doc in docs) {
            batch.update(
                PromotionNotifier.promotionDocument(doc.id),
                mapOf(
                    "liveStartedAt" to stamp,
                    "lastLiveAt" to stamp,
                    "liveUntil" to Date(now + notifier.config.timing.liveWindowMs),
                    "expireAt" to expireAt,
                    "viewers" to 0L,
                    "state" to liveState(doc, mature),
                    "updatedAt" to stamp,
                ),
            )
            batch.update(ChannelPromotionManager.channelDocument(doc.platform, doc.channelId), mapOf("expireAt" to expireAt))
        }
    }
}

/** A live's heartbeat: the promotions stay live for another live window. */
class LiveRefreshBatch(
    val docs: List<PromotionDoc>,
    val notifier: PromotionNotifier,
    val mature: Boolean?,
    val now: Long,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        for (doc in docs) {
            batch.update(
                PromotionNotifier.promotionDocument(doc.id),
                mapOf(
                    "liveUntil" to Date(now + notifier.config.timing.liveWindowMs),
                    "state" to liveState(doc, mature),
                    "updatedAt" to notifier.writer.timestamp,
                ),
            )
        }
    }
}

/**
 * The channels' newcomer entries after a live: each keeps the time its channel was first listed
 * (the promotion's joinedAt) until the new expiry, so a later share lists it under that time again.
 */
class JoinedReleaseBatch(
    val docs: List<PromotionDoc>,
    val notifier: PromotionNotifier,
    val now: Long,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        val timing = notifier.config.timing
        for (doc in docs) {
            batch.set(
                FirebaseHolder.firestore().collection("newcomers").document(PromotionRanking.key(doc.platform, doc.channelId)),
                mapOf(
                    "firstListedAt" to doc.joinedAtTimestamp,
                    "expireAt" to Date(timing.expireMs + now - timing.expireMarginMs),
                ),
                SetOptions.merge(),
            )
        }
    }
}

/**
 * Whether a live's end counts it for [doc]: one of [ids], live for at least countMinMs, and not
 * counted within the last countGapMs ("lives less than that apart count once").
 */
class CountCheck(
    val ids: Set<String>,
    val notifier: PromotionNotifier,
    val now: Long,
) : (PromotionDoc) -> Boolean {
    override fun invoke(doc: PromotionDoc): Boolean {
        val timing = notifier.config.timing
        val startedAt = doc.liveStartedAtMs ?: return false
        val lastCounted = doc.lastCountedAt
        return doc.id in ids && now - startedAt >= timing.countMinMs &&
            (lastCounted == null || now - lastCounted >= timing.countGapMs)
    }
}
