/*
 * Builds one Firestore write batch that closes out live promotion docs. Every doc gets its live
 * fields reset. Docs that liveCheck still accepts and that carry a start time also get one counted
 * live, with its minutes added to the weekly and total scores. The minutes come from nowMs and
 * graceMinutes, and the timestamps come from notifier.writer.
 */
package app.discover.expiry

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.discover.data.WeekScore
import com.google.firebase.firestore.WriteBatch
import app.documents.DocumentWriter

class DocScoreUpdater(
    val docs: List<PromotionDoc>,
    val notifier: PromotionNotifier,
    val liveCheck: (PromotionDoc) -> Boolean,
    val nowMs: Long,
    val graceMinutes: Long,
) : WriteBatch.Function {
    override fun apply(wb: WriteBatch) {
        for (doc in docs) {
            val ref = PromotionNotifier.promotionDocument(doc.id)
            val stillLive = liveCheck(doc)
            val store = notifier.writer
            val seen = store.config
            val server = store.timestamp
            // A hidden_mature state is written as visible, and any other state is written back
            // unchanged.
            val updates = mutableMapOf<String, Any?>(
                "liveUntil" to server,
                "viewers" to 0L,
                "liveStartedAt" to null,
                "state" to if (doc.state == "hidden_mature") "visible" else doc.state,
                "updatedAt" to server,
            )
            val startedAtMs = doc.liveStartedAtMs
            if (stillLive && startedAtMs != null) {
                // Example: start at 0, now 3,605,000 and a later liveUntil give endCap 3,600,000,
                // which is 60 minutes. With graceMinutes 2, counted is 58. Shorter lives go
                // negative and are clamped to 0, and the cap is 720.
                val endCap = minOf(nowMs - 5_000L, doc.liveUntil)
                val counted = Math.floorDiv(endCap - startedAtMs, 60_000L) - graceMinutes
                val delta = counted.coerceIn(0L, 720L)
                var score = seen.rollWeekScore(
                    WeekScore(
                        doc.weekKey,
                        doc.scoreThisWeek,
                        doc.scoreLastWeek,
                        doc.minutesThisWeek,
                        doc.minutesLastWeek,
                    ),
                    nowMs,
                )
                // The weekly score only grows while it is below 50 points.
                if (score.scoreThisWeek < 50L) {
                    score = score.copy(
                        scoreThisWeek = score.scoreThisWeek + 1L,
                        minutesThisWeek = score.minutesThisWeek + delta.coerceIn(0L, 720L),
                    )
                }
                updates.putAll(DocumentWriter.buildWeekScore(score))
                // Totals grow on every counted live, even after the weekly score has stopped at
                // 50.
                updates.putAll(
                    DocumentWriter.buildZero(
                        doc.livesTotal + 1L,
                        doc.minutesTotal + delta,
                    )
                )
                updates["lastCountedAt"] = server
            }
            wb.update(ref, updates)
        }
    }
}
