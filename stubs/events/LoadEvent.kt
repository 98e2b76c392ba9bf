// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a load's event information.
package events

class LoadEvent {
    val headers: Map<*, *>?
    val loadDurationMs: Long
    val dataSpec: Any?

    constructor(headers: Map<*, *>?, loadDurationMs: Long) {
        this.headers = headers
        this.loadDurationMs = loadDurationMs
        this.dataSpec = null
    }

    constructor(dataSpec: Any?) {
        this.headers = null
        this.loadDurationMs = 0L
        this.dataSpec = dataSpec
    }
}
