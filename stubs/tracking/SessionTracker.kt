// Stand-in for an ad SDK's session tracker (no registry serves it) that io.sentry.metrics.c_2 kind 24 flushes and
// finishes: flushing drops what is pending (nothing is sent here).
package tracking

open class SessionTracker {
    @JvmField
    var pending: Any? = null

    @JvmField
    var finished = false

    open fun flush() {
        pending = null
    }

    open fun finish(success: Boolean) {
        finished = true
    }
}
