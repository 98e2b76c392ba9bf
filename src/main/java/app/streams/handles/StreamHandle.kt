package app.streams.handles

/** A subscription to a stream, which the subscriber may end. */
interface StreamHandle {
    fun dispose()
}
