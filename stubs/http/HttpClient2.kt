// Stand-in for an ad SDK's HTTP call (no registry serves it) whose completion io.sentry.metrics.c_2 kind 19 tells.
package http

open class HttpClient2 {
    @JvmField
    var listener: Listener? = null

    @JvmField
    var finished = false

    fun finish() {
        finished = true
    }

    interface Listener {
        fun onCompleted()
    }
}
