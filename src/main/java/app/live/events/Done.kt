package app.live.events

/** The chat stream delivered its messages and then ended. */
internal object Done : FetchResult {
    override fun toString(): String = "Done"
}
