package batch

import app.discover.expiry.PromotionNotifier
import app.discover.expiry.Split
import app.ui4.FirebaseHolder
import com.google.firebase.firestore.WriteBatch
import java.util.Date

/**
 * A live start's keep-alive of the user's other listed channels (not live now): their promotion
 * and their channel claim get the new expiry. The role is the first commit's
 * ads.omsdk.MultiCallback kind 5, built here as the notifier builds it.
 */
class OfflineBatch(
    val split: Split,
    val kind: Int,
    val notifier: PromotionNotifier,
    val expireAt: Date,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        // Each kept-alive doc adds two updates, one to its promotion and one to its channel, and
        // both get the same expireAt.
        split.keepAlive.forEach { doc ->
            batch.update(
                PromotionNotifier.promotionDocument(doc.id),
                mapOf(
                    "lastLiveAt" to notifier.writer.timestamp,
                    "expireAt" to expireAt,
                    "updatedAt" to notifier.writer.timestamp,
                ),
            )
            // update fails the batch when the channel document does not exist.
            batch.update(
                FirebaseHolder.firestore().collection("channels").document(doc.channelKey),
                mapOf("expireAt" to expireAt),
            )
        }
    }
}
