package app.tracking

/** One step of the tracking chain: it takes an attempt (a TrackingAttempt) and does its part. */
interface TrackingHandler {
    fun execute(attempt: Any?)
}
