/*
 * Claims a channel for a promotion in one Firestore write batch. The batch optionally deletes the
 * old channel record, then sets the new channel's claim, updates the promotion, stores a newcomer
 * entry keyed by a hashed channel id, and writes consents.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.WriteBatch
import app.ui4.FirebaseHolder

private class PromotionSaveBatch(
    private val deleteOld: Boolean,
    private val doc: PromotionDoc,
    private val channel: ChannelInfo,
    private val ownerId: String,
    private val timestamp: Long,
    private val update: Map<String, Any>,
    private val score: Any?,
    private val extra: SharePicks,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        // Batch writes apply in order, so when the old and new records are the same document, the
        // set that follows still leaves the claim in place.
        if (deleteOld) batch.delete(channelDocument(doc.platform, doc.channelId))
        batch.set(channelDocument(channel.platform, channel.channelId), claimData(ownerId, channel, doc.id, timestamp))
        batch.update(promotionDocument(doc.id), update)
        batch.set(
            FirebaseHolder.db.firestore().collection("newcomers")
                .document(hashChannelId(channel.platform, channel.channelId)),
            serverTimestampPayload().newcomerData(channel.platform, score, timestamp),
        )
        writeConsents(batch, ownerId, channel, extra)
    }
}
