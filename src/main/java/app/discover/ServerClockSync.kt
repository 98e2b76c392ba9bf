/*
 * Estimates the server-minus-local clock offset by writing a Firestore server timestamp to the
 * user's document and reading it back. Runs at most once per 30 minutes, with the state held in
 * memory.
 */
package app.discover

import app.ui4.FirebaseHolder
import app.logging.OrgLog
import tasks.awaitWithTimeout
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

object ServerClockSync {

    /**
     * Local time of the last successful sync; 0 means none yet.
     */
    @Volatile var sLastSyncTime = 0L

    @Volatile var sClockOffset = 0L

    /** Server time minus local time, in ms (0 until the first sync). */
    val clockOffset: Long get() = sClockOffset

    suspend fun syncClock(
        myUid: String
    ) {
        val now = System.currentTimeMillis()
        if (sLastSyncTime != 0L &&
            now - sLastSyncTime <
            30 * 60 * 1000L
        )
            return

        try {
            val ref = FirebaseHolder.firestore()
                .collection("users")
                .document(myUid)

            val before =
                System.currentTimeMillis()
            // The merge keeps the document's other fields, and the write waits at most 8 s.
            ref.set(
                mapOf(
                    "clockProbe" to
                        FieldValue
                            .serverTimestamp()
                ),
                SetOptions.merge()
            ).awaitWithTimeout(8_000L)

            // Reads from the server so that the resolved timestamp is returned rather than a
            // cached pending value.
            val snap = ref.get(
                Source.SERVER
            ).await()
            val after =
                System.currentTimeMillis()

            val serverMs = PromotionDoc.toEpochMillis(
                snap.get(
                    "clockProbe"
                )
            )
                ?: return
            // Server time is compared with the local midpoint of the round trip.
            val breadMs = (after - before) / 2
            val localMidpoint =
                before + breadMs
            // For example, with before 1000, after 1200 and server 1500, the midpoint is 1100 and
            // the offset is 400.
            sClockOffset =
                serverMs - localMidpoint
            sLastSyncTime = after
        } catch (e: Exception) {
            // A failure leaves the offset and sync time unchanged, so the next call tries again.
            OrgLog.d()
        }
    }
}
