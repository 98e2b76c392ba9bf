// Stand-in for an ad SDK's batching event writer under a short name (R8 moved it beside app.tasks3.SwitchableRunnable;
// the SDK can't be had): kind 3 flushes what it gathered and clears its scheduled flag. It keeps the events in memory
// (no server is reached here).
package app.tasks3

class FlowCollectorWrapper {
    val pending = ArrayList<Any?>()
    val sent = ArrayList<Any?>()
    var flushScheduled = false

    fun flush() {
        sent.addAll(pending)
        pending.clear()
    }
}
