// Stand-in for the effect pipeline's processing error (no registry serves it) that app.events.EventRunnable
// wraps a failure in, with the presentation time it happened at (C.TIME_UNSET when unknown).
package media

open class PlaybackError(cause: Throwable?, @JvmField val presentationTimeUs: Long) : Exception(cause), MediaEvent {
    companion object {
        @JvmStatic
        fun create(cause: Exception, presentationTimeUs: Long): PlaybackError =
            cause as? PlaybackError ?: PlaybackError(cause, presentationTimeUs)
    }
}
