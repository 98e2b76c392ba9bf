package app.streaming

/**
 * The screen that starts a broadcast through BroadcastRepository: createBroadcast hands it the
 * YouTube broadcast, startBroadcast the BroadcastData of all platforms, or the failure.
 */
interface BroadcastListener {
    fun onBroadcastCreated(result: Any?)

    fun onBroadcastFailed(error: Throwable)
}
