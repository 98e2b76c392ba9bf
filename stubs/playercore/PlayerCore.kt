// Stand-ins for media3's player core pieces under short names (library internals that can't be had): the host whose
// analytics collector sends an event for a period's event time, and the lock an update holds.
package playercore

import androidx.media3.exoplayer.analytics.AnalyticsListener
import callbacks.IndexedEvent

class ContentHost(val owner: Owner) {
    class Owner(val collector: Collector)

    class Collector {
        class PeriodTracker {
            var readingPeriod: Any? = null
        }

        val periodTracker = PeriodTracker()
        val sent = ArrayList<Int>()

        fun eventTimeFor(period: Any?): AnalyticsListener.EventTime? = null

        fun sendEvent(eventTime: AnalyticsListener.EventTime?, eventId: Int, event: IndexedEvent) {
            sent.add(eventId)
        }
    }
}

/** The decoder counters an audio event dispatcher syncs on before posting (media3's DecoderCounters.ensureUpdated). */
typealias DispatchLock = delivery.PendingDelivery
