/*
 * Records a report on a promotion in one Firestore batch. It writes an entry for this report under
 * the user document's by collection, the user document's running count, and the promotion's report
 * count and state. All three writes share the same timestamp and expiry.
 */
package app.discover

import app.discover.ChannelPromotionManager.Companion.promotionDocument
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.WriteBatch
import java.util.Date

private class ReportWriteBatch(
    private val userDoc: DocumentReference,
    private val reportId: String,
    private val reason: String,
    private val timestamp: FieldValue,
    private val expireAt: Date,
    private val summary: ReportStep,
    private val doc: PromotionDoc,
) : WriteBatch.Function {
    override fun apply(b: WriteBatch) {
        b.set(
            userDoc.collection("by").document(reportId),
            mapOf("reason" to reason, "at" to timestamp, "expireAt" to expireAt),
        )
        // set without merge options replaces the whole user document, so any field other than
        // count, lastAt and expireAt is dropped.
        b.set(
            userDoc,
            mapOf("count" to summary.count, "lastAt" to timestamp, "expireAt" to expireAt),
        )
        b.update(
            promotionDocument(doc.id),
            mapOf(
                "reportCount" to summary.count,
                "state" to summary.state,
                "updatedAt" to timestamp,
            ),
        )
    }
}
