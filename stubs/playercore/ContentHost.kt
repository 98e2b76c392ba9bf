// Stand-in (called members only) for media3's analytics internals under short packages (internal to the library): the analytics
// collector P3's dispatch.DispatchRunnable kind 5 reports event 1013 to; nothing listens here.
package playercore

class ContentHost {
    val owner = Owner()

    class Owner {
        val collector = Collector()
    }

    class Collector {
        val periodTracker = PeriodTracker()

        fun eventTimeFor(period: Any?): Any? = null

        fun sendEvent(eventTime: Any?, eventId: Int, event: Any?) {}
    }

    class PeriodTracker {
        var readingPeriod: Any? = null
    }
}
