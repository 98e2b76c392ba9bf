// Stand-in for Sentry's metrics aggregator (a compiled-name internal of the SDK; no registry serves it under this
// name) whose flush io.sentry.metrics.c_2 kind 0 runs: buckets are flushed while 1000 or more wait, then the rest
// once the stream is open. Nothing is sent here: flushing empties the buckets.
package io.sentry.metrics

import java.io.Closeable

open class d_2 {
    @JvmField
    val d: MutableList<Any?> = ArrayList()

    @JvmField
    var g: StreamSource = StreamSource { Closeable {} }

    open fun a() {
        d.clear()
    }

    open fun b(force: Boolean) {
        d.clear()
    }

    fun interface StreamSource {
        fun g(): Closeable
    }
}
