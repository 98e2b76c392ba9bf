// Stand-in for an ad SDK's event queue filter (no registry serves it): the events sent at once, those put back
// after a failed send (at most five times, app.events.EventRunnable kind 15), and the pending list.
package eventfilter

object EventFilter {
    @JvmField
    val immediateEvents: Set<Int> = emptySet()

    @JvmField
    val retryEvents: Set<Int> = emptySet()

    @JvmField
    var retryCount = 0

    private val pendingEvents = ArrayList<Any?>()

    @JvmStatic
    fun getPendingEvents(): MutableList<Any?> = pendingEvents
}
