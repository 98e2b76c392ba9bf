package app.live.events

/** The chat stream was rate-limited: the same fetch may be tried again later. */
internal object RetryableResult : FetchResult {
    override fun toString(): String = "Retryable"
}
